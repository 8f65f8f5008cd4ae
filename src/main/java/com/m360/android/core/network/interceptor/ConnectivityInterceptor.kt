/*
 * Fails each request with NoNetworkException when the injected checker reports no network;
 * otherwise passes the request on unchanged.
 */
package com.m360.android.core.network.interceptor

import com.m360.android.core.network.exceptions.NoNetworkException

import javax.inject.Inject

import okhttp3.Interceptor
import okhttp3.Response

/**
 * An [Interceptor] that verifies a network connection before making requests.
 *
 * @see [NetworkChecker]
 */
class ConnectivityInterceptor @Inject constructor(
    private val networkChecker: NetworkChecker,
) : Interceptor {

    @Throws(NoNetworkException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        // The check runs before proceed, so no request leaves the device while offline.
        verifyNetworkConnection()
        return chain.proceed(chain.request())
    }

    @Throws(NoNetworkException::class)
    private fun verifyNetworkConnection() {
        if (!networkChecker.isNetworkAvailable) {
            throw NoNetworkException()
        }
    }
}
