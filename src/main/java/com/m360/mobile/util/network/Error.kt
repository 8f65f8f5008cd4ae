/*
 * Turns matching failures of an Either into M360Error.Business, chosen by API error id or HTTP
 * status code; successes and unmatched failures pass through unchanged.
 */
package com.m360.mobile.util.network

import com.m360.mobile.util.Either
import com.m360.mobile.util.error.M360Error

fun <R> Either<R, Throwable>.mapApiToBusinessErrors(
    vararg errorIds: String,
): Either<R, Throwable> = when (this) {

    is Either.First -> Either.first(value)

    is Either.Second -> {
        Either.second(
            value.let {
                val apiError = (value.cause as? ApiErrorException)?.error
                // Failures without an ApiErrorException cause or message never match, because
                // errorIds holds no nulls, so the assertion below always has a message.
                if (errorIds.contains(apiError?.message)) {
                    M360Error.Business(apiError?.message!!, value)
                } else {
                    value
                }
            },
        )
    }
}

fun <R> Either<R, Throwable>.mapApiStatusCodeToBusinessErrors(
    vararg statusCodesToErrors: Pair<Int, String>,
): Either<R, Throwable> = when (this) {

    is Either.First -> Either.first(value)

    is Either.Second -> {
        Either.second(
            value.let {
                val statusCode = (it as? M360Error.ApiRequest)?.statusCode
                // The first matching pair wins, e.g. (404, "a") before (404, "b") gives "a";
                // failures that are not ApiRequest have no code and match nothing.
                val errorId = statusCodesToErrors.firstOrNull { it.first == statusCode }?.second

                if (errorId != null) {
                    M360Error.Business(errorId, it)
                } else {
                    it
                }
            },
        )
    }
}

/**
 * Spreads the list into the vararg overload.
 */
fun <R> Either<R, Throwable>.mapApiToBusinessErrors(errorIds: List<String>): Either<R, Throwable> =
    mapApiToBusinessErrors(*errorIds.toTypedArray())
