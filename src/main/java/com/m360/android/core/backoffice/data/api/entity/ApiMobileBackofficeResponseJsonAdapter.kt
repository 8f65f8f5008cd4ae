/*
 * Moshi adapter that reads and writes ApiMobileBackofficeResponse as a JSON object with one
 * required token string. fromJson matches each name against a prebuilt option list, ignores
 * unknown fields, and fails on a null or missing token; toJson writes that single field and
 * rejects a null value.
 */
package com.m360.android.core.backoffice.data.api.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class ApiMobileBackofficeResponseJsonAdapter(moshi: Moshi) :
    JsonAdapter<ApiMobileBackofficeResponse>() {

    /**
     * Index 0 from selectName means the token key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("token")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "token")

    override fun toString(): String =
        buildString(49) {
            append("GeneratedJsonAdapter(").append("ApiMobileBackofficeResponse").append(')')
        }

    override fun fromJson(reader: JsonReader): ApiMobileBackofficeResponse {
        var token: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null throws unexpectedNull instead of leaving token unset; a repeated key
                // keeps the last value.
                0 -> token = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("token", "token", reader)
                -1 -> {
                    // Unknown names are skipped together with their values so the reader lands on
                    // the next name.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ApiMobileBackofficeResponse(
            token = token ?: throw Util.missingProperty("token", "token", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value: ApiMobileBackofficeResponse?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("token")
        stringAdapter.toJson(writer, value.token)
        writer.endObject()
    }
}
