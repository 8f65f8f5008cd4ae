/*
 * Reads and writes ApiOrderCorrectionItem as a JSON object with a required string "label" and a
 * required integer "index". Parsing skips unknown keys and collects each field into a nullable
 * local. The item is built only after the object ends, so a missing key and an explicit null raise
 * different errors.
 */
package com.m360.android.core.courseelement.data.api.entity.correction

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ApiOrderCorrectionItemJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ApiOrderCorrectionItem>() {

    /**
     * selectName returns 0 for "label" and 1 for "index", matching the when branches below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("label", "index")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "label",
    )
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.javaPrimitiveType,
        emptySet(),
        "index",
    )

    override fun toString(): String =
        buildString(44) {
            append("GeneratedJsonAdapter(").append("ApiOrderCorrectionItem").append(')')
        }

    override fun fromJson(reader: JsonReader): ApiOrderCorrectionItem {
        var label: String? = null
        var index: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                // An explicit null throws at once; a repeated key simply overwrites the earlier
                // value.
                0 -> label =
                    stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("label", "label", reader)

                1 -> index =
                    intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("index", "index", reader)
            }
        }
        reader.endObject()
        // A key that never appeared is still null here and is reported as a missing property.
        return ApiOrderCorrectionItem(
            label = label ?: throw Util.missingProperty("label", "label", reader),
            index = index ?: throw Util.missingProperty("index", "index", reader),
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value: ApiOrderCorrectionItem?,
    ) {
        // Null input is rejected, so callers must wrap this adapter with nullSafe() to allow
        // nulls.
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("label")
        stringAdapter.toJson(writer, value.label)
        writer.name("index")
        intAdapter.toJson(writer, value.index)
        writer.endObject()
    }
}
