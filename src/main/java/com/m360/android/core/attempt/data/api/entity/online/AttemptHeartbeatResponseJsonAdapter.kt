/*
 * Reads and writes AttemptHeartbeatResponse as a JSON object with a numeric globalTime and a
 * string hash, both required. Parsing loops over the object's keys, keeping the last value seen
 * for each known key and skipping the rest, then calls the class constructor directly because
 * neither property has a default.
 */
package com.m360.android.core.attempt.data.api.entity.online

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class AttemptHeartbeatResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<AttemptHeartbeatResponse>() {

    private val options: JsonReader.Options = JsonReader.Options.of(
        "globalTime",
        "hash"
    )
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
        emptySet(), "globalTime")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "hash")

    override fun toString(): String = buildString(46) {
        append("GeneratedJsonAdapter(").append("AttemptHeartbeatResponse").append(')')
    }

    override fun fromJson(reader: JsonReader): AttemptHeartbeatResponse {
        var globalTime: Long? = null
        var hash: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Unknown names map to -1 and are skipped with their values; indices 0 and 1 follow
            // the order in options.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null here throws unexpectedNull at once rather than being stored.
                    globalTime = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("globalTime",
                    "globalTime", reader)
                }
                1 -> {
                    hash = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("hash", "hash",
                    reader)
                }
            }
        }
        reader.endObject()
        // An absent key leaves its local null, which throws missingProperty here, naming both the
        // property and the JSON key.
        return AttemptHeartbeatResponse(
            globalTime = globalTime ?: throw Util.missingProperty("globalTime", "globalTime", reader),
            hash = hash ?: throw Util.missingProperty("hash", "hash", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: AttemptHeartbeatResponse?) {
        // Nulls are refused; nullSafe() wraps the adapter for nullable values.
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("globalTime")
        longAdapter.toJson(writer, value.globalTime)
        writer.name("hash")
        stringAdapter.toJson(writer, value.hash)
        writer.endObject()
    }
}
