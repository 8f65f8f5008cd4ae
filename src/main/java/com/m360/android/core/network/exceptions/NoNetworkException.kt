package com.m360.android.core.network.exceptions

import java.io.IOException

/**
 * Thrown by ConnectivityInterceptor when no network is available; an IOException, so OkHttp hands
 * it to the caller as a failed call.
 */
class NoNetworkException : IOException("No network available")
