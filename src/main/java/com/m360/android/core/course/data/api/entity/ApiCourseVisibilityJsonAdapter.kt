/*
 * Converts ApiCourseVisibility to and from a JSON object that holds one boolean key, isVisible.
 * The Moshi instance supplies the boolean adapter once, at construction. fromJson matches keys
 * through the options table, and toJson writes the same key back.
 */
package com.m360.android.core.course.data.api.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class ApiCourseVisibilityJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ApiCourseVisibility>() {
    /**
     * Key table for selectName. Index 0 is isVisible, and the when branch in fromJson relies on
     * that position.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("isVisible")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(
        Boolean::class.javaPrimitiveType!!,
        emptySet(),
        "isVisible"
    )

    override fun fromJson(reader: JsonReader): ApiCourseVisibility {
        var isVisible: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null here fails with an error that names both the property and the key. A
                // repeated key overwrites the earlier value.
                0 -> isVisible = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isVisible", "isVisible", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // An object without isVisible fails below instead of defaulting, because the property has
        // no fallback value.
        return ApiCourseVisibility(
            isVisible ?: throw Util.missingProperty("isVisible", "isVisible", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: ApiCourseVisibility?) {
        if (value_ == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("isVisible")
        booleanAdapter.toJson(writer, value_.isVisible)
        writer.endObject()
    }

    /**
     * Capacity 41 equals the length of the returned label,
     * GeneratedJsonAdapter(ApiCourseVisibility).
     */
    override fun toString(): String = buildString(41) {
        append("GeneratedJsonAdapter(").append("ApiCourseVisibility").append(')')
    }
}
