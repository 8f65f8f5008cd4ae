/*
 * Expands a URL into its redirection chain. Each pass asks the redirecters, in list order, for a
 * next URL from the latest one and appends the first non-null answer. The loop stops at the first
 * pass where none answers.
 */
package com.m360.mobile.deeplink

import io.ktor.http.Url

internal class DeepLinkRedirecter(private val redirecters: List<UrlRedirecter>) {

    fun redirect(url: Url): List<Url> {
        val urls = mutableListOf(url)
        while (true) {
            val currentUrl = redirecters.firstNotNullOfOrNull { redirecter ->
                redirecter.redirect(urls.last())
            }
            if (currentUrl != null) {
                urls += currentUrl
            } else {
                break
            }
        }
        return urls
    }

}
