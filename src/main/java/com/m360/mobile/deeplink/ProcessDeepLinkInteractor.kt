package com.m360.mobile.deeplink

import com.m360.mobile.util.error.M360Error
import com.m360.mobile.util.network.ApiErrorException
import io.ktor.http.HttpStatusCode

private fun Throwable.isVisibilityError(): Boolean {
    return when {
        this is DeepLinkVisibilityError -> true
        // Needs a 403 whose cause carries an API error flagged as visibility.
        this is M360Error.ApiRequest
                && statusCode == HttpStatusCode.Forbidden.value
                && ((cause as? ApiErrorException)?.error?.isVisibilityError() ?: false)-> true
        else -> false
    }
}

private fun Throwable.isInvalidTokenError(): Boolean {
    // Needs a 401 whose cause carries an API error flagged as token.
    return this is M360Error.ApiRequest
            && statusCode == HttpStatusCode.Unauthorized.value
            && ((cause as? ApiErrorException)?.error?.isTokenError() ?: false)
}
