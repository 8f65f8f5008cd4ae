/*
 * Converts ApiTokenResponse to and from a JSON object holding one required token string. When
 * reading, it skips any other keys and calls the constructor directly, since there are no
 * defaults.
 */
package com.m360.android.core.account.data.api.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class ApiTokenResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ApiTokenResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("token")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "token")

    /**
     * 38 is 21 for the prefix, 16 for ApiTokenResponse and 1 for the parenthesis.
     */
    override fun toString(): String = StringBuilder(38).append("GeneratedJsonAdapter(").append("ApiTokenResponse").append(')').toString()

    override fun fromJson(reader: JsonReader): ApiTokenResponse {
        var token: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are consumed together with their values, so the loop stays
                    // aligned on the next name.
                    reader.skipName()
                    reader.skipValue()
                }
                // A JSON null token fails immediately, and a missing token fails after endObject
                // below.
                0 -> token = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("token", "token", reader)
            }
        }
        reader.endObject()
        return ApiTokenResponse(
                token ?: throw Util.missingProperty("token", "token", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: ApiTokenResponse?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("token")
        stringAdapter.toJson(writer, value.token)
        writer.endObject()
    }
}
