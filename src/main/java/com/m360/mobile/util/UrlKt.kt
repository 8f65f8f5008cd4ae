package com.m360.mobile.util

import io.ktor.http.parseUrl

/**
 * True if [url] is a valid URL.
 *
 * Relies on Ktor.
 */
fun isValidUrl(url: String) = parseUrl(url) != null
