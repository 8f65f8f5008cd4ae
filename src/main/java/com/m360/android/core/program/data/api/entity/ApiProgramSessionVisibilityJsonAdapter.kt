/*
 * Converts ApiProgramSessionVisibility to and from a JSON object that has one boolean field,
 * isVisible. fromJson walks the object's names, matching each against the prepared options, and
 * builds the value only after the object has been closed. toJson writes that same single field
 * back. Both directions use the boolean adapter taken from the Moshi instance passed in at
 * construction.
 */
package com.m360.android.core.program.data.api.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class ApiProgramSessionVisibilityJsonAdapter(moshi: Moshi) :
    JsonAdapter<ApiProgramSessionVisibility>() {
    private val options: JsonReader.Options = JsonReader.Options.of("isVisible")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
        "isVisible")

    public override fun toString(): String = "GeneratedJsonAdapter(ApiProgramSessionVisibility)"

    public override fun fromJson(reader: JsonReader): ApiProgramSessionVisibility {
        var isVisible: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null here throws at once; it is not treated as an absent field.
                0 -> isVisible = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "isVisible", "isVisible", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The field has no default, so an object without isVisible fails here, after the whole
        // object has been read.
        return ApiProgramSessionVisibility(
            isVisible = isVisible ?: throw Util.missingProperty("isVisible", "isVisible", reader)
        )
    }

    public override fun toJson(writer: JsonWriter, value: ApiProgramSessionVisibility?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("isVisible")
        booleanAdapter.toJson(writer, value.isVisible)
        writer.endObject()
    }
}
