/*
 * Turns an incoming URL into a DeepLink. The input URL is checked by the rejecter, expanded
 * through the redirecter chain, and every URL in that chain is checked again. The route resolvers
 * are then tried on the final URL. Any rejection yields a DeepLink holding only the input URL and
 * no route, which the interactor answers with UrlNotSupported.
 */
package com.m360.mobile.deeplink

import com.m360.mobile.deeplink.DeepLink.Route
import com.m360.mobile.deeplink.urlredirecter.CustomProtocolRedirecter
import com.m360.mobile.deeplink.urlredirecter.RedirectRedirecter
import com.m360.mobile.deeplink.urlredirecter.SafeLinksRedirecter
import com.m360.mobile.deeplink.urlredirecter.TrackClickRedirecter
import io.ktor.http.Url

class DeepLinkResolver(
    private val rejecter: DeepLinkRejecter,
    private val routeResolvers: List<RouteResolver>,
) {

    private val redirecter = DeepLinkRedirecter(allUrlRedirecters())

    fun resolve(url: Url): DeepLink {
        if (rejecter.shouldReject(url)) {
            return DeepLink(listOf(url), route = null)
        }
        val urlsToResolve = redirecter.redirect(url)
        // A redirect that leaves the accepted domains discards the whole chain, not just the later
        // URLs.
        if (urlsToResolve.any { rejecter.shouldReject(it) }) {
            return DeepLink(listOf(url), route = null)
        }
        var resolvedRoute: Route? = null
        // Resolvers are tried in list order, and the first non-null route wins.
        for (routeResolver in routeResolvers) {
            resolvedRoute = routeResolver.resolve(urlsToResolve.last())
            if (resolvedRoute != null) {
                break
            }
        }
        return DeepLink(urlsToResolve, resolvedRoute)
    }

    fun isInternal(url: Url): Boolean {
        return !rejecter.shouldReject(url)
    }

    private companion object {

        /**
         * Order matters, because at each redirection step the first redirecter in this list that
         * answers decides the next URL.
         */
        private fun allUrlRedirecters(): List<UrlRedirecter> {
            return listOf(
                CustomProtocolRedirecter(),
                TrackClickRedirecter(),
                SafeLinksRedirecter(),
                RedirectRedirecter(),
            )
        }

    }
}
