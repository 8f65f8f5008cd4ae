package com.m360.android.navigation.deeplink.presenter.transform

import java.net.URI
import java.net.URLDecoder
import java.nio.charset.StandardCharsets
import javax.inject.Inject

class DeepLinkTransformer @Inject constructor() {

    private val queryParser: QueryParser = QueryParser()

    fun transformIfNeeded(url: URI): URI {
        val decodedUrl = decodeUrl(url)

        // The account-creation check reads the path of the raw url, and such links are always
        // returned unchanged even when they carry a route.
        val isAccountCreation = isAccountCreation(url)

        val route = getRoute(decodedUrl)
        return if (route != null && !isAccountCreation) getRouteUrl(decodedUrl, route) ?: url
            else url
    }

    private fun isAccountCreation(url: URI): Boolean {
        return url.path?.startsWith("/api/users/create") ?: false
    }

    /**
     * The whole url string is decoded first, so an encoded "route" inside the query becomes
     * readable to the parser.
     */
    private fun decodeUrl(url: URI) = try {
        URLDecoder.decode(url.toString(), StandardCharsets.UTF_8.name()).let(URI::create)
    } catch (e: IllegalArgumentException) {
        url
    }
    private fun getRoute(decodedUrl: URI) = queryParser.getQueryMap(decodedUrl.query)["route"]
    private fun getRouteUrl(decodedUrl: URI, route: String) = try {
        URI.create("${decodedUrl.scheme}://${decodedUrl.host}/$route")
    } catch (e: IllegalArgumentException) {
        null
    }
}
