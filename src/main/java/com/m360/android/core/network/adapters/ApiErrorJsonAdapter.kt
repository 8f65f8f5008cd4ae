/*
 * Reads an API error either as a bare string, which becomes the message, or as an object carrying
 * "_id" and "message", and writes it back as that object. Any other JSON value is skipped and
 * yields null, so the reader still moves past it.
 */
package com.m360.android.core.network.adapters

import com.m360.android.core.network.api.ApiError
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter

internal class ApiErrorJsonAdapter : JsonAdapter<ApiError>() {
    override fun fromJson(reader: JsonReader): ApiError? {
        return when (reader.peek()) {
            JsonReader.Token.STRING -> ApiError(message = reader.nextString())
            JsonReader.Token.BEGIN_OBJECT -> fromJsonObject(reader)
            else -> {
                reader.skipValue()
                return null
            }
        }
    }

    private fun fromJsonObject(reader: JsonReader): ApiError? {
        var id: String? = null
        var message: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.nextName()) {
                "_id" -> id = reader.nextString()
                "message" -> message = reader.nextString()
                else -> reader.skipValue()
            }
        }
        reader.endObject()
        // An object without a "message" field, such as {"_id": "x"}, yields null, and its "_id" is
        // discarded along with it.
        return if (message != null) ApiError(message, id) else null
    }

    override fun toJson(writer: JsonWriter, value: ApiError?) {
        value
            ?.let {
                writer.beginObject()
                    .name("_id").value(it.id)
                    .name("message").value(it.message)
                    .endObject()
            }
            ?: writer.nullValue()
    }
}
