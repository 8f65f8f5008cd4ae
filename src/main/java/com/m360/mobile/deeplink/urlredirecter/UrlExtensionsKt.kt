@file:JvmName("UrlExtensionsKt")

package com.m360.mobile.deeplink.urlredirecter

import io.ktor.http.URLBuilder
import io.ktor.http.Url

// Builds the url, then parses its string form again.
fun URLBuilder.parsed(): Url {
    // A round trip through the string form re-reads the encoded path, so a path built from parts
    // is parsed as one url.
    return Url(build().toString())
}

/**
 * Any parse failure gives null instead of throwing.
 */
fun String.toUrlOrNull(): Url? {
    return try {
        Url(this)
    } catch (_: Throwable) {
        null
    }
}
