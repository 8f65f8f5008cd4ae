/*
 * Converts IdObject to and from JSON with Moshi, mapping the Kotlin property id to the JSON key
 * _id and handing the string to Moshi's String adapter. Reading skips unknown keys, and writing
 * emits a single field.
 */
package com.m360.android.core.utils.api.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class IdObjectJsonAdapter(moshi: Moshi) : JsonAdapter<IdObject>() {
    /**
     * selectName returns 0 for _id and -1 for any other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("_id")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "id")

    public override fun toString(): String = buildString(30) {
        append("GeneratedJsonAdapter(").append("IdObject").append(')')
    }

    public override fun fromJson(reader: JsonReader): IdObject {
        var id: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null for _id throws at once; if the key repeats, the last value is
                    // kept.
                    id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "_id",
                            reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For input {} the loop leaves id null, so a missing-property error is thrown after the
        // object closes.
        return IdObject(
                id = id ?: throw Util.missingProperty("id", "_id", reader)
        )
    }

    public override fun toJson(writer: JsonWriter, value: IdObject?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("_id")
        stringAdapter.toJson(writer, value.id)
        writer.endObject()
    }
}
