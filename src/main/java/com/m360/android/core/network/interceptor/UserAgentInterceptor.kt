/*
 * An OkHttp interceptor that stamps the app version into every request's User-Agent before passing
 * the request along the chain.
 */
package com.m360.android.core.network.interceptor

import okhttp3.Interceptor
import okhttp3.Response

/**
 * Names the client platform and version in each request's User-Agent, as the Ktor client does.
 */
class UserAgentInterceptor(private val appVersionName: String) : Interceptor {

    /**
     * header() replaces any User-Agent already set instead of adding a second one; the original
     * request stays unchanged because newBuilder copies it.
     */
    override fun intercept(chain: Interceptor.Chain): Response =
        chain.proceed(
            chain.request().newBuilder()
                .header("User-Agent", "ExampleCorp-android-$appVersionName")
                .build()
        )
}
