/*
 * Rewrites the "route" query parameter into the url path, keeping the host and any other
 * parameters; "/redirect" falls back to "home" when route is missing, while the root path is
 * rewritten only when route is present.
 */
package com.m360.mobile.deeplink.urlredirecter

import com.m360.mobile.deeplink.UrlRedirecter
import io.ktor.http.URLBuilder
import io.ktor.http.encodedPath
import io.ktor.http.Url

// Redirects https://[m360 environment]/redirect?route=academy/courses/[courseId] or https://[m360 environment]/?route=academy/courses/[courseId]
// to https://[m360 environment]/academy/courses/[courseId]
public class RedirectRedirecter : UrlRedirecter {
    override fun redirect(url: Url): Url? {
        val route = url.parameters["route"]
        return when {
            url.encodedPath == "/redirect" -> buildNewRoute(url, route ?: "home")
            url.encodedPath == "/" && route != null -> buildNewRoute(url, route)
            else -> null // not concerned by this redirecter
        }
    }

    private fun buildNewRoute(url: Url, route: String): Url {
        val urlBuilder = URLBuilder(url)
        urlBuilder.encodedPath = "/$route"
        // Only route is dropped, so "/redirect?route=a/b&x=1" becomes "/a/b?x=1".
        urlBuilder.encodedParameters.remove("route")
        return urlBuilder.build()
    }
}
