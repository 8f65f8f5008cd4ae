/*
 * Carries a parsed API error and the raw body, raised as an IOException.
 */
package com.m360.mobile.util.network

import java.io.IOException

open class ApiErrorException(
    val error: ApiError,
    val responseBody: String = "",
    cause: Throwable? = null
) : IOException("ID: ${error.id} Msg: ${error.message}", cause)
