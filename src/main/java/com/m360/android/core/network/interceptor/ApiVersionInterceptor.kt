/*
 * Checks each response's "vmin" header against the delegate and fails the call with an IOException
 * when the delegate says the app must be updated; otherwise the response passes through untouched.
 */
package com.m360.android.core.network.interceptor

import java.io.IOException

import okhttp3.Interceptor
import okhttp3.Response

class ApiVersionInterceptor(private val delegate: Delegate) : Interceptor {

    interface Delegate {
        fun isApplicationUpdateNeeded(minVersion: Int): Boolean
    }

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val response = chain.proceed(chain.request())

        // A missing header gives null, so the delegate is only asked when the server sends a
        // version, and by then the request has already completed.
        response.header(HEADER_VMIN_KEY)?.toInt().let {
            if (it != null && delegate.isApplicationUpdateNeeded(it)) {
                throw IOException("Call is stopped because app needs to be updated")
            }
        }

        return response
    }

    companion object {
        private const val HEADER_VMIN_KEY = "vmin"
    }
}
