/*
 * Sends each request with the user token as a Bearer Authorization header, repeating the call
 * while the server answers with a code above 250. A 203 answer means the token was refused. The
 * request is then sent once more with the back-office token if the delegate has one. Otherwise the
 * delegate is told that authentication failed and the 203 response is returned.
 */
package com.m360.android.core.network.interceptor

import java.io.IOException

import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

class AuthenticationInterceptor(private val delegate: Delegate) : Interceptor {

    interface Delegate {
        val authToken: String?
        val backOfficeToken: String?

        fun onAuthenticationFailed()
    }

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val authToken = delegate.authToken

        val originalRequest = chain.request()

        val responseWithRetries = originalRequest.addTokenToHeader(authToken)
            .let { chain.proceedWithRetries(it) }

        // 203 is not above 250, so it ends the retry loop and reaches this check.
        return when (responseWithRetries.code) {
            WRONG_TOKEN_RESPONSE_CODE -> tryWithBackOfficeTokenOrCallDelegate(
                chain,
                originalRequest,
                responseWithRetries,
            )

            else -> responseWithRetries
        }
    }

    /**
     * addHeader appends a header rather than replacing one, and the original request is left
     * unchanged.
     */
    private fun Request.addTokenToHeader(token: String?): Request =
        newBuilder()
            .addHeader("Authorization", "Bearer $token")
            .build()

    private fun Interceptor.Chain.proceedWithRetries(request: Request): Response {
        var response: Response? = null
        var retryCount = 0

        // retryCount++ compares before incrementing, so with RETRY_COUNT_MAX 3 the call runs at
        // most four times (counts 0, 1, 2 pass, 3 stops). Each earlier response is closed before
        // the next proceed.
        do {
            response?.close()
            response = proceed(request)
        } while (retryCount++ < RETRY_COUNT_MAX && response.code > MIN_RETRIED_RESPONSE_CODE)

        return response
    }

    private fun tryWithBackOfficeTokenOrCallDelegate(
        chain: Interceptor.Chain,
        request: Request,
        failedResponse: Response,
    ): Response {
        val backOfficeToken = delegate.backOfficeToken

        return if (backOfficeToken != null) {
            // Only the new response is returned, so the refused one is closed first.
            failedResponse.close()
            chain.proceedWithBackOfficeToken(request, backOfficeToken)
        } else {
            delegate.onAuthenticationFailed()
            failedResponse
        }
    }

    private fun Interceptor.Chain.proceedWithBackOfficeToken(
        request: Request,
        backOfficeToken: String,
    ): Response {
        // The request here is the original one, so the user token header is not carried over, and
        // this call is not repeated.
        val newRequest = request.newBuilder()
            .url(request.url)
            .addHeader("Authorization", "Bearer $backOfficeToken")
            .build()
        return proceed(newRequest)
    }

    companion object {
        private const val MIN_RETRIED_RESPONSE_CODE = 250
        private const val RETRY_COUNT_MAX = 3
        private const val WRONG_TOKEN_RESPONSE_CODE = 203
    }
}
