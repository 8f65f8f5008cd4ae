/*
 * Removes the "token" query parameter from a redirect URI so the credential is not carried into
 * navigation. The query is parsed once when the builder is constructed.
 */
package com.m360.android.navigation.deeplink.presenter.resolve.token

import com.m360.android.navigation.deeplink.presenter.resolve.Route
import com.m360.android.navigation.deeplink.presenter.transform.QueryParser
import java.net.URI

/**
 * Given a redirect URI, return a redirect route with a navigable URI by extracting any non desired
 * value from it (ex: token does not need to be navigated)
 */
class RedirectRouteBuilder(private val uri: URI) {

    private val queryParams: Map<String, String> = QueryParser().getQueryMap(uri.query)

    fun build(): Route.Redirect {
        val query = buildQueryWithoutToken()
        val redirectUri = toRedirectUri(uri, query).toString()
        return Route.Redirect(redirectUri)
    }

    private fun buildQueryWithoutToken(): String {
        // For example, "token=t&a=1" becomes "a=1". Other parameters keep the order of the
        // parser's map and are not re-encoded.
        return queryParams.filterKeys { it != "token" }
            .map { "${it.key}=${it.value}" }
            .joinToString("&")
    }

    private fun toRedirectUri(uri: URI, query: String): URI =
        URI.create(uri.scheme + "://" + uri.host + uri.path + "?" + query)
}
