package com.m360.mobile.deeplink

import com.m360.mobile.deeplink.DeepLink.Route
import io.ktor.http.Url

/**
 * A resolver that takes a regex and builds a route if the url path matches it.
 */
class RegexResolver(
    private val regex: String,
    private val buildRoute: (url: Url) -> Route?,
) : RouteResolver {

    /**
     * The regex is rebuilt on each call and must match the whole encoded path.
     */
    override fun resolve(url: Url): Route? {
        return if (url.encodedPath.matches(Regex(regex))) {
            buildRoute(url)
        } else null
    }
}
