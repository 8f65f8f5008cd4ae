/*
 * Converts HTTP bodies for a Ktor client and checks each incoming body for an API error before
 * decoding the requested type. deserialize reads the body as text and passes it to
 * findApiError(String). If that finds an error it throws ApiErrorException, and otherwise it
 * decodes normally. Encoding goes through Ktor's kotlinx converter with the same Json settings.
 */
package com.m360.mobile.util.network

import com.m360.mobile.util.Failure
import com.m360.mobile.util.Success
import com.m360.mobile.util.getOrNull
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.bodyAsText
import io.ktor.http.ContentType
import io.ktor.http.content.OutgoingContent
import io.ktor.serialization.ContentConverter
import io.ktor.serialization.kotlinx.KotlinxSerializationConverter
import io.ktor.util.reflect.TypeInfo
import io.ktor.utils.io.ByteReadChannel
import io.ktor.utils.io.core.readText
import io.ktor.utils.io.readRemaining
import java.nio.charset.Charset
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.json.ClassDiscriminatorMode
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.serializer

class ApiErrorContentConverter : ContentConverter {
    /**
     * Unknown keys are ignored, so the error probe can decode any body. Invalid values for
     * defaulted properties fall back to their defaults, and polymorphic output has no class
     * discriminator.
     */
    private val json = Json {
        ignoreUnknownKeys = true
        explicitNulls = false
        encodeDefaults = true
        coerceInputValues = true
        classDiscriminatorMode = ClassDiscriminatorMode.NONE
    }

    @OptIn(InternalSerializationApi::class)
    override suspend fun deserialize(
        charset: Charset,
        typeInfo: TypeInfo,
        content: ByteReadChannel
    ): Any? {
        // The whole remaining body is read; an exhausted channel gives an empty body.
        val body = content.readRemaining().readText(charset)

        // An API error body takes precedence over decoding the expected type
        val apiError = findApiError(body)
        // Because unknown keys are ignored, a successful payload that has a top-level error field
        // is also treated as an error.
        if (apiError != null) {
            throw ApiErrorException(apiError, body)
        }

        // The serializer is looked up in order: a contextual one registered in the module, then
        // one built from the full Kotlin type with its generic arguments, then one from the bare
        // class.
        val deserializationStrategy = json.serializersModule.getContextual(typeInfo.type)
        ?: typeInfo.kotlinType?.let { serializer(it) ?: typeInfo.type.serializer() }
        ?: typeInfo.type.serializer()
        return json.decodeFromString(deserializationStrategy, body)
    }

    override suspend fun serialize(
        contentType: ContentType,
        charset: Charset,
        typeInfo: TypeInfo,
        value: Any?
    ): OutgoingContent {
        return KotlinxSerializationConverter(json).serialize(contentType, charset, typeInfo, value)
    }

    /**
     * Returns the exception rather than throwing it, with the given cause attached, or null when
     * the body holds no error.
     */
    suspend fun findApiError(response: HttpResponse, cause: Throwable? = null): ApiErrorException? {
        val body = response.bodyAsText()
        val apiError = findApiError(body)
        if (apiError != null) {
            return ApiErrorException(error = apiError, responseBody = body, cause = cause)
        }
        return null
    }

    /**
     * For example, {"error":"Expired"} gives ApiError("Expired"), and
     * {"error":{"message":"Bad","_id":"42"}} gives message Bad and id 42, with missing keys read
     * as null. Any other kind of error value gives null. Exceptions from decoding, such as on
     * non-JSON text, are caught as a Failure instead of being thrown.
     */
    fun findApiError(text: String): ApiError? {
        val outcome = try {
            Success(
                json.decodeFromString<InternalApiError>(text).error.let {
                    when (it) {
                        is JsonPrimitive -> ApiError(it.content)
                        is JsonObject -> ApiError(it.getString("message"), it.getString("_id"))
                        else -> null
                    }
                }
            )
        } catch (e: Throwable) {
            Failure(e)
        }
        return outcome.getOrNull()
    }

    private fun JsonObject.getString(key: String): String? = this[key]?.jsonPrimitive?.content
}
