/*
 * Adds a Cookie header of the form globalization_lang=<current language> to each outgoing request
 * before passing it down the chain.
 */
package com.m360.android.core.network.interceptor

import com.m360.android.core.utils.LocaleFinder

import javax.inject.Inject
import javax.inject.Singleton

import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

@Singleton
class LanguageInterceptor @Inject constructor(
    private val localeFinder: LocaleFinder,
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
            .newBuilder()
            .setLangCookie()
            .build()
        return chain.proceed(request)
    }

    /**
     * addHeader appends, so a request that already has a Cookie header ends up with a second
     * Cookie header. The language is read again for every request.
     */
    private fun Request.Builder.setLangCookie(): Request.Builder =
        addHeader(
            name = COOKIE_KEY,
            value = "$LANGUAGE_KEY=${localeFinder.getCurrentLanguage()}",
        )

    companion object {
        private const val COOKIE_KEY = "Cookie"
        private const val LANGUAGE_KEY = "globalization_lang"
    }
}
