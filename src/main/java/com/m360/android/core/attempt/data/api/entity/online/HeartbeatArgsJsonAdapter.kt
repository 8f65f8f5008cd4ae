/*
 * Converts HeartbeatArgs to and from a JSON object with the single key hash. Reading loops over
 * names, keeps the last hash string seen and skips unknown keys. A JSON null for hash fails
 * immediately, while a missing key fails only after the object is closed. Writing rejects a null
 * HeartbeatArgs instead of emitting JSON null.
 */
package com.m360.android.core.attempt.data.api.entity.online

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class HeartbeatArgsJsonAdapter(moshi: Moshi) : JsonAdapter<HeartbeatArgs>() {
    /**
     * selectName returns 0 for hash and -1 for any other name.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("hash")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java, emptySet(), "hash")

    override fun toString(): String = buildString(35) {
        append("GeneratedJsonAdapter(").append("HeartbeatArgs").append(')')
    }

    override fun fromJson(reader: JsonReader): HeartbeatArgs {
        var hash: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> hash = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("hash", "hash", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: an empty input object reaches this point with hash still null, so a
        // missing-property error is thrown.
        return HeartbeatArgs(
                hash = hash ?: throw Util.missingProperty("hash", "hash", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: HeartbeatArgs?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("hash")
        stringAdapter.toJson(writer, value.hash)
        writer.endObject()
    }
}
