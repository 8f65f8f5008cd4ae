/*
 * Decodes the last path segment under "/api/safelinks/" from base64 and uses it as the new path,
 * keeping the scheme, host and query.
 */
package com.m360.mobile.deeplink.urlredirecter

import com.m360.mobile.deeplink.UrlRedirecter
import io.ktor.http.URLBuilder
import io.ktor.http.encodedPath
import io.ktor.http.Url
import io.ktor.util.decodeBase64String

// This redirects https://<env>/api/safelinks/<encoded64(/path)> to https://<env>/path
public class SafeLinksRedirecter : UrlRedirecter {
    override fun redirect(url: Url): Url? {
        val regex = Regex("/api/safelinks/[A-Za-z0-9_\\-+=]*")
        // The pattern must match the whole path and excludes "/", so an extra segment gives null.
        if (!regex.matches(url.encodedPath)) return null

        val decoded = url.pathSegments.last().decodeBase64String()

        val urlBuilder = URLBuilder(url)
        urlBuilder.encodedPath = decoded
        return urlBuilder.parsed()
    }
}
