/*
 * Converts a ScormUser to and from a JSON object whose _id and name keys are both read and written
 * through one nullable String adapter from Moshi. Names are matched by their position in the
 * options list, so index 0 fills id and index 1 fills name, and any other key is skipped.
 */
package com.m360.android.scorm.core.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ScormUserJsonAdapter(moshi: Moshi) : JsonAdapter<ScormUser>() {
    private val options: JsonReader.Options = JsonReader.Options.of("_id", "name")
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "id")
    override fun toString(): String = "GeneratedJsonAdapter(ScormUser)"

    override fun fromJson(reader: JsonReader): ScormUser {
        // A key that is absent leaves the matching field null in the result.
        var id: String? = null
        var name: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> id = nullableStringAdapter.fromJson(reader)
                1 -> name = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ScormUser(
            _id = id,
            name = name,
        )
    }

    override fun toJson(writer: JsonWriter, value: ScormUser?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Both keys are written on every call, _id first, whatever the field values.
        writer.beginObject()
        writer.name("_id")
        nullableStringAdapter.toJson(writer, value._id)
        writer.name("name")
        nullableStringAdapter.toJson(writer, value.name)
        writer.endObject()
    }
}
