/*
 * Turns a response body into an error or a success by scanning a peeked copy of the stream for a
 * top-level "error" field. If one parses, the error is stored together with the whole raw body;
 * otherwise the body is decoded with the entity adapter. Writing is not supported.
 */
package com.m360.android.core.network.adapters

import com.m360.android.core.network.api.ApiError
import com.m360.android.core.network.api.ApiResponse
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

internal class ApiResponseJsonAdapter<E>(
    moshi: Moshi,
    private val entityAdapter: JsonAdapter<E>,
) : JsonAdapter<ApiResponse<E>>() {
    private val apiErrorAdapter = moshi.adapter(ApiError::class.java)

    // Looks ahead for an "error" field without consuming the original reader.
    override fun fromJson(reader: JsonReader): ApiResponse<E>? =
        reader
            .peekJson()
            .findError()
            ?.let { ApiResponse.Error(it, reader.readJsonValue()) }
            ?: ApiResponse.Success(entityAdapter.fromJson(reader) as E)

    /**
     * Non-object bodies such as arrays or strings are skipped on the peeked copy only, so they
     * fall through to the success branch.
     */
    private fun JsonReader.findError(): ApiError? =
        if (peek() == JsonReader.Token.BEGIN_OBJECT) {
            findErrorInObject()
        } else {
            skipValue()
            null
        }

    private fun JsonReader.findErrorInObject(): ApiError? {
        var error: ApiError? = null
        beginObject()
        while (hasNext()) {
            when (nextName()) {
                "error" -> error = apiErrorAdapter.fromJson(this)
                else -> skipValue()
            }
        }
        endObject()
        return error
    }

    override fun toJson(
        writer: JsonWriter,
        value: ApiResponse<E>?,
    ): Unit = throw UnsupportedOperationException()
}
