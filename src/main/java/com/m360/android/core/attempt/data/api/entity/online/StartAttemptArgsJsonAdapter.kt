/*
 * Converts StartAttemptArgs to and from JSON with two string keys, course and programSession,
 * using separate non-null and nullable string adapters. fromJson walks the object once, storing
 * each recognized value and skipping the others, then builds the object after endObject. course is
 * mandatory in two ways: a JSON null throws during the loop, and an absent key throws at
 * construction. programSession accepts a string, a JSON null or no key at all.
 */
package com.m360.android.core.attempt.data.api.entity.online

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class StartAttemptArgsJsonAdapter(moshi: Moshi) : JsonAdapter<StartAttemptArgs>() {
    private val options: JsonReader.Options = JsonReader.Options.of("course", "programSession")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java, emptySet(), "course")

    /**
     * Kept separate from stringAdapter so that a JSON null for programSession is read as null
     * rather than rejected.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
            String::class.java, emptySet(), "programSession")

    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(").append("StartAttemptArgs").append(')')
    }

    override fun fromJson(reader: JsonReader): StartAttemptArgs {
        var course: String? = null
        var programSession: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> course = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("course", "course", reader)
                // Nothing is thrown here, so a later null overwrites any earlier programSession
                // value.
                1 -> programSession = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return StartAttemptArgs(
                course = course ?: throw Util.missingProperty("course", "course", reader),
                programSession = programSession
        )
    }

    override fun toJson(writer: JsonWriter, value: StartAttemptArgs?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("course")
        stringAdapter.toJson(writer, value.course)
        writer.name("programSession")
        nullableStringAdapter.toJson(writer, value.programSession)
        writer.endObject()
    }
}
