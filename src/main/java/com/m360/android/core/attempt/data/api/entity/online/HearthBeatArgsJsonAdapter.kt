/*
 * Converts HearthBeatArgs to and from a JSON object with one key, hash, using Moshi's String
 * adapter. fromJson skips every other key and fails if hash is null or absent, and toJson writes
 * just that key.
 */
package com.m360.android.core.attempt.data.api.entity.online

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress("DEPRECATION", "ClassName", "REDUNDANT_PROJECTION")
class HearthBeatArgsJsonAdapter(
    moshi: Moshi
) : JsonAdapter<HearthBeatArgs>() {
    private val options: JsonReader.Options = JsonReader.Options.of("hash")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "hash")

    override fun toString(): String = buildString(36) {
            append("GeneratedJsonAdapter(").append("HearthBeatArgs").append(')') }

    override fun fromJson(reader: JsonReader): HearthBeatArgs {
        var hash: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A literal null throws immediately, while a missing hash surfaces only after the
                // loop. For {"hash":"a","hash":"b"} the later value b wins.
                0 -> hash = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("hash",
                        "hash", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skipping the value as well as the name keeps the reader on the next key, so
                    // {"hash":"a","v":2} parses to hash a.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return HearthBeatArgs(
            hash = hash ?: throw Util.missingProperty("hash", "hash", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: HearthBeatArgs?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("hash")
        stringAdapter.toJson(writer, value.hash)
        writer.endObject()
    }
}
