/*
 * Single-method contract that maps a Url to another Url or null.
 */
package com.m360.mobile.deeplink

import io.ktor.http.Url

fun interface UrlRedirecter {
    fun redirect(url: Url): Url?
}
