/*
 * Holds the chain of URLs produced by redirection, together with the Route resolved from the final
 * one, and reads query parameters from that chain. Route is what resolvers produce and processors
 * consume. Route.Provider bundles one feature's resolvers with the processor that handles its
 * routes.
 */
package com.m360.mobile.deeplink

import com.m360.mobile.company.core.entity.ICompany
import com.m360.mobile.deeplink.urlredirecter.isTrackClick
import com.m360.mobile.id.Id
import com.m360.mobile.id.toId
import io.ktor.http.Url
import org.koin.core.Koin

data class DeepLink(val urls: List<Url>, val route: Route?) {

    /**
     * urls must be non-empty, because first() and last() throw otherwise; DeepLinkResolver always
     * passes at least the input URL.
     */
    val originalUrl = urls.first()

    val url = urls.last()

    val token = getUrlParameter("token")

    val companyId: Id<ICompany>? = getUrlParameter("companyId")?.toId<ICompany>()

    val origin = getUrlParameter("origin")

    val isTrackClick = originalUrl.isTrackClick()

    // The most recent redirection wins when several urls carry the parameter
    private fun getUrlParameter(parameter: String): String? {
        return urls
            .asReversed()
            .firstNotNullOfOrNull { url -> url.parameters[parameter] }
    }

    /**
     * isAuthenticationNeeded decides whether ProcessDeepLinkInteractor logs in, logs out or
     * processes directly. notificationType defaults to null, and a null value suppresses the
     * notification analytics event.
     */
    interface Route {
        val notificationType: String? get() = null
        val isAuthenticationNeeded: Boolean
        interface Provider {
            val resolver: RouteResolver
            /**
             * Providers that recognise several URL shapes override this; by default only resolver
             * is used.
             */
            fun getResolvers(): List<RouteResolver> = listOf(resolver)
            fun getProcessor(koin: Koin): DeepLinkRouteProcessor<out Route>
        }
    }
}
