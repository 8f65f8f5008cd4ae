/*
 * Converts between a JSON object holding "token" and ApiCreateAccountResponse. fromJson requires
 * the token: a JSON null fails at once, a missing key fails after the object is closed, and other
 * keys are skipped. toJson writes the single token key and rejects a null object.
 */
package com.m360.android.core.account.data.api.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ApiCreateAccountResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ApiCreateAccountResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("token")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter<String>(String::class.java, emptySet(), "token")

    /**
     * 46 is the result's length: 21 characters for the prefix, 24 for the class name and 1 for the
     * parenthesis.
     */
    override fun toString(): String = buildString(46) {
        append("GeneratedJsonAdapter(").append("ApiCreateAccountResponse").append(')')
    }

    override fun fromJson(reader: JsonReader): ApiCreateAccountResponse {
        var token: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A repeated "token" key overwrites the earlier value. A JSON null raises an error
                // that names both the property and the JSON key.
                0 -> token = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("token", "token", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Reached with a null token only when no "token" key was seen, because a JSON null would
        // already have thrown.
        return ApiCreateAccountResponse(
            token = token ?: throw Util.missingProperty("token", "token", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: ApiCreateAccountResponse?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("token")
        stringAdapter.toJson(writer, value.token)
        writer.endObject()
    }
}
