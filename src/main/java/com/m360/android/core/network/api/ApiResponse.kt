/*
 * Outcome of an API call: either a typed body or an ApiError with an untyped error body.
 */
package com.m360.android.core.network.api

sealed class ApiResponse<R> {

    data class Success<R>(val body: R) : ApiResponse<R>()

    data class Error<R>(val error: ApiError, val errorBody: Any?) : ApiResponse<R>()
}
