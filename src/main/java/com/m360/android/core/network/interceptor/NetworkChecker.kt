package com.m360.android.core.network.interceptor

/**
 * Kept so ConnectivityInterceptor still compiles against this interface.
 */
@Deprecated("Use NetworkChecker from util:shared module")
interface NetworkChecker {

    /**
     * Indicates whether the network is currently connected or not.
     *
     * @return Returns `true` if there is a network connection, `false` otherwise.
     */
    val isNetworkAvailable: Boolean
}
