/*
 * Tells the HTTP logging interceptor how much to log and where each line goes.
 */
package com.m360.android.core.network.api

import okhttp3.logging.HttpLoggingInterceptor

/**
 * Where the HTTP clients log their requests, and how much of them.
 */
interface HttpLogger {

    val level: HttpLoggingInterceptor.Level

    fun log(message: String)
}
