package com.m360.android.core.network.interceptor

import java.io.IOException

import okhttp3.Interceptor
import okhttp3.Response

/**
 * An interceptor that retries HTTP requests up to three times when an "ECONNRESET" error occurs.
 */
class EconnresetInterceptor : Interceptor {
    companion object {
        private const val RETRY_COUNT_MAX = 3
    }

    /**
     * Initiates the HTTP request call, retrying if an "ECONNRESET" error occurs.
     *
     * @param chain The interceptor chain.
     * @return The HTTP response.
     * @throws IOException If an error occurs during the request.
     */
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        return tryProceedRequest(chain, 0)
    }

    @Throws(IOException::class)
    private fun tryProceedRequest(
        chain: Interceptor.Chain,
        tryCount: Int,
    ): Response {
        return try {
            // A fresh copy of the request is sent on every attempt.
            chain.proceed(chain.request().newBuilder().build())
        } catch (exception: IOException) {
            retryOrThrow(tryCount, chain, exception)
        }
    }

    @Throws(IOException::class)
    private fun retryOrThrow(
        tryCount: Int,
        chain: Interceptor.Chain,
        exception: IOException,
    ): Response {
        // Only IOExceptions whose message mentions ECONNRESET are retried; tryCount 0 to 2 retry,
        // so at most four attempts.
        return if (exception.message?.contains("ECONNRESET") == true && tryCount < RETRY_COUNT_MAX) {
            tryProceedRequest(chain, tryCount + 1)
        } else {
            // Any other IOException, or the fourth ECONNRESET, goes to the caller unchanged.
            throw exception
        }
    }
}
