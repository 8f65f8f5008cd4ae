/*
 * A prefix test, so any longer path starting "/api/mails/trackClick" also matches.
 */
@file:JvmName("TrackClickRedirecterKt")

package com.m360.mobile.deeplink.urlredirecter

import io.ktor.http.Url

fun Url.isTrackClick(): Boolean {
    return encodedPath.startsWith("/api/mails/trackClick")
}
