/*
 * Rewrites an incoming deep-link URL: when its decoded query carries a "route" entry, the link
 * becomes one pointing at that route on the same host. Account-creation paths always pass through
 * untouched, even when they carry a route.
 */
package com.m360.android.navigation.deeplink.presenter.transform

import java.net.URL
import java.net.URLDecoder
import java.nio.charset.StandardCharsets

import javax.inject.Inject

class DeepLinkTransformerImpl @Inject constructor() {

    private val queryParser = QueryParser()

    fun transformIfNeeded(url: URL): URL {
        val decodedUrl = decodeUrl(url)
        val isAccountCreation = isAccountCreation(url)
        val route = getRoute(decodedUrl)

        return when {
            isAccountCreation -> url
            route != null -> getRouteUrl(decodedUrl, route)
            else -> url
        }
    }

    private fun isAccountCreation(url: URL): Boolean {
        return url.path.startsWith("/api/users/create")
    }

    private fun decodeUrl(url: URL): URL {
        return URL(URLDecoder.decode(url.toString(), StandardCharsets.UTF_8.name()))
    }

    private fun getRoute(decodedUrl: URL): String? {
        return queryParser.getQueryMap(decodedUrl.query)["route"]
    }

    private fun getRouteUrl(decodedUrl: URL, route: String): URL {
        // The port, the original path and the rest of the query are dropped, so only the protocol,
        // the host and the route remain.
        return URL(decodedUrl.protocol + "://" + decodedUrl.host + "/" + route)
    }
}
