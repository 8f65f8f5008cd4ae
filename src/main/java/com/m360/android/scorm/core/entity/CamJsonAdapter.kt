/*
 * Converts a Cam to and from a JSON object with one children key, read and written as a list of
 * arbitrary values by a Moshi list adapter built once in the constructor, while unknown keys are
 * skipped on read.
 */
package com.m360.android.scorm.core.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class CamJsonAdapter(moshi: Moshi) : JsonAdapter<Cam>() {
    private val options: JsonReader.Options = JsonReader.Options.of("children")
    private val nullableListOfAnyAdapter: JsonAdapter<List<Any>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, Any::class.java),
            emptySet(),
            "children")
    override fun toString(): String = "GeneratedJsonAdapter(Cam)"

    override fun fromJson(reader: JsonReader): Cam {
        // Stays null when the key is absent, so the Cam is built with null children.
        var children: List<Any>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> children = nullableListOfAnyAdapter.fromJson(reader)
                -1 -> {
                    // Any other name is skipped along with its value, so extra keys never fail
                    // parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return Cam(
            children = children
        )
    }

    override fun toJson(writer: JsonWriter, value: Cam?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("children")
        nullableListOfAnyAdapter.toJson(writer, value.children)
        writer.endObject()
    }
}
