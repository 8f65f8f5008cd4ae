/*
 * Reads and writes CloseAttemptArgs as a JSON object with two boolean keys, using Moshi's
 * streaming reader and writer. fromJson loops over the names and stores each value in a local
 * nullable variable. It builds the object only after endObject, so the order of keys in the input
 * does not matter. Both fields are required: a JSON null for either one fails at once, and a
 * missing key fails after the loop.
 */
package com.m360.android.core.attempt.data.api.entity.online

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class CloseAttemptArgsJsonAdapter(moshi: Moshi) : JsonAdapter<CloseAttemptArgs>() {
    /**
     * selectName returns the index of a name in this list, so the when branches 0 and 1 must
     * follow this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("programSession", "finished")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(
        Boolean::class.java,
        emptySet(), "programSession"
    )

    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(").append("CloseAttemptArgs").append(')')
    }

    override fun fromJson(reader: JsonReader): CloseAttemptArgs {
        var programSession: Boolean? = null
        var finished: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> programSession = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                                "programSession",
                                "programSession", reader)
                1 -> finished = booleanAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("finished", "finished", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // If a key appears twice, the last value is kept. If a key is missing, this throws with
        // the reader's path.
        return CloseAttemptArgs(
                programSession = programSession
                        ?: throw Util.missingProperty("programSession", "programSession", reader),
                finished = finished ?: throw Util.missingProperty("finished", "finished", reader)
        )
    }

    /**
     * Both keys are always written, in the same order as options.
     */
    override fun toJson(writer: JsonWriter, value: CloseAttemptArgs?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("programSession")
        booleanAdapter.toJson(writer, value.programSession)
        writer.name("finished")
        booleanAdapter.toJson(writer, value.finished)
        writer.endObject()
    }
}
