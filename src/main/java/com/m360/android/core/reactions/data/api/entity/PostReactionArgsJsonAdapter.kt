/*
 * Reads and writes PostReactionArgs as a JSON object with one "course" string key, using Moshi's
 * String adapter. fromJson skips unknown keys. It throws if "course" is null or missing, so every
 * parsed object has a course.
 */
package com.m360.android.core.reactions.data.api.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class PostReactionArgsJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PostReactionArgs>() {
    private val options: JsonReader.Options = JsonReader.Options.of("course")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "course")

    override fun toString(): String = "GeneratedJsonAdapter(PostReactionArgs)"

    override fun fromJson(reader: JsonReader): PostReactionArgs {
        var course: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null fails here with unexpectedNull; a key that never appears
                // is caught later, at construction.
                0 -> course = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("course", "course", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // course has no default, so an object without the key raises missingProperty instead of
        // building an instance.
        return PostReactionArgs(
                course = course ?: throw Util.missingProperty("course", "course", reader)
        )
    }

    /**
     * A null value throws rather than writing JSON null; callers that need nulls must wrap the
     * adapter with nullSafe.
     */
    override fun toJson(writer: JsonWriter, value: PostReactionArgs?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("course")
        stringAdapter.toJson(writer, value.course)
        writer.endObject()
    }
}
