/*
 * Replaces a track-click url's path with its "path" query parameter and drops every query
 * parameter, keeping the scheme and host; other urls give null.
 */
package com.m360.mobile.deeplink.urlredirecter

import com.m360.mobile.deeplink.UrlRedirecter
import io.ktor.http.URLBuilder
import io.ktor.http.encodedPath
import io.ktor.http.Url

// Redirects https://domain/api/mails/trackClick?enrollmentId=...&path=/academy/paths/.../
// to the path part of this url.
public class TrackClickRedirecter : UrlRedirecter {
    override fun redirect(url: Url): Url? {
        if (!url.isTrackClick()) return null

        val urlBuilder = URLBuilder(url)
        // Without a path parameter, the path becomes empty.
        urlBuilder.encodedPath = url.parameters["path"] ?: ""
        urlBuilder.encodedParameters.clear()
        return urlBuilder.parsed()
    }
}
