/*
 * Reads and writes AttemptStartResponse, mapping its id property to the JSON key "_id" and
 * ignoring other keys when reading.
 */
package com.m360.android.core.attempt.data.api.entity.online

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class AttemptStartResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<AttemptStartResponse>() {

    /**
     * The JSON name is "_id" while the Kotlin property is id; Util's error messages report both.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("_id")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "id")

    override fun toString(): String = buildString(42) {
        append("GeneratedJsonAdapter(").append("AttemptStartResponse").append(')')
    }

    override fun fromJson(reader: JsonReader): AttemptStartResponse {
        var id: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A null "_id" fails immediately; a repeated key keeps the last value.
                    id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "_id",
                    reader)
                }
            }
        }
        reader.endObject()
        // If "_id" never appeared, construction fails with missingProperty instead of building an
        // object with no id.
        return AttemptStartResponse(
            id = id ?: throw Util.missingProperty("id", "_id", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: AttemptStartResponse?) {
        // Writing null is refused; use nullSafe() for that.
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("_id")
        stringAdapter.toJson(writer, value.id)
        writer.endObject()
    }
}
