/*
 * Extension helpers that turn Retrofit responses and calls into bodies or exceptions. Failures
 * become ApiErrorException when the error body parses, otherwise IOException, and executeToResult
 * wraps the whole chain in a Result.
 */
package com.m360.android.core.network

import com.m360.android.core.network.adapters.M360JsonAdapterFactory
import com.m360.android.core.network.api.ApiError
import com.m360.android.core.network.api.ApiErrorBody
import com.m360.android.core.network.api.ApiErrorException
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonEncodingException
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import java.io.IOException
import retrofit2.Call
import retrofit2.Response

fun <E> Response<E>.requireBody(): E {
    return body() ?: throw IOException("No body provided by the API")
}

fun <E> Response<E>.requireSuccessAndBody(): E {
    return requireSuccess().requireBody()
}

/**
 * The default message names the request URL; it is used only when the error body does not yield an
 * ApiError.
 */
fun <E> Response<E>.requireSuccess(errorMessage: String = "Call to ${raw().request.url} failed"): Response<E> {
    if (!isSuccessful) {
        readApiError()
            ?.let { ApiErrorException(it) }
            ?.let { throw it }
        throw toIOException(errorMessage)
    }
    return this
}

private fun Response<*>.toIOException(errorMessage: String): IOException {
    // For example, errorMessage "Call failed" with code 404 and message "Not Found" gives "Call
    // failed : 404 -> Not Found".
    val throwable = IOException("$errorMessage : ${code()} -> ${message()}")
    // Drop the leading frames of the extension class so the trace starts at the caller
    throwable.stackTrace = throwable.stackTrace.fold(listOf<StackTraceElement>() to false) { (reduced, apiCallPassed), element ->
        when {
            apiCallPassed -> (reduced + element) to true
            element.className == "com.m360.android.core.utils.ResponseExtensionsKt" -> reduced to false
            else -> (reduced + element) to true
        }
    }.first.toTypedArray()
    return throwable
}

fun Response<*>.readApiError(): ApiError? {
    // Returns null when there is no error body, or when its JSON is malformed or does not fit
    // ApiErrorBody; other read failures propagate.
    return errorBody()?.let { body ->
        try {
            Moshi.Builder()
                .add(M360JsonAdapterFactory())
                .add(KotlinJsonAdapterFactory())
                .build()
                .adapter(ApiErrorBody::class.java)
                .fromJson(body.source())
                ?.error
        } catch (e: JsonDataException) {
            null
        } catch (e: JsonEncodingException) {
            null
        }
    }
}

/**
 * Executes synchronously; transport errors, non-success codes and missing bodies all end up as a
 * failed Result instead of being thrown.
 */
fun <E> Call<E>.executeToResult(): Result<E> = runCatching { execute().requireSuccessAndBody() }
