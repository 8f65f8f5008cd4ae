/*
 * Recognises the home link in its web forms and in a legacy custom-scheme form, and maps each to
 * the one HomeRoute object. The Processor then returns a default HomeNavigation with no tab
 * chosen.
 */
package com.m360.mobile.home.deeplink

import com.m360.mobile.deeplink.DeepLink
import com.m360.mobile.deeplink.DeepLinkRouteProcessor
import com.m360.mobile.deeplink.RegexResolver
import com.m360.mobile.deeplink.RouteResolver
import com.m360.mobile.home.navigation.HomeNavigation
import com.m360.mobile.navigation.Navigation
import com.m360.mobile.util.Either
import com.m360.mobile.util.Success
import io.ktor.http.Url
import org.koin.core.Koin

// Handle the home url, which comes in several forms:
//      /home
//      /home/content/all
//      / (root)
//
data object HomeRoute : DeepLink.Route {
    override val isAuthenticationNeeded = true

    object Provider : DeepLink.Route.Provider {
        /**
         * Three resolvers are offered, so callers must ask for this list. The single resolver
         * property throws.
         */
        override fun getResolvers() =
            listOf(
                RegexResolver("/home(/content/all)?") { HomeRoute },
                RegexResolver("/") { HomeRoute },
                LegacySsoRouteResolver(),
            )

        override val resolver
            get() = throw UnsupportedOperationException()

        override fun getProcessor(koin: Koin) = Processor()
    }

    // Matches the legacy custom-scheme url that carries no path
    private class LegacySsoRouteResolver : RouteResolver {
        /**
         * For example, a url with scheme com.360learning and no path yields HomeRoute. The same
         * scheme with any path, or any other scheme, gives null.
         */
        override fun resolve(url: Url): DeepLink.Route? {
            return if (url.protocol.name == "com.360learning" && url.encodedPath.isEmpty())
                HomeRoute
            else
                null
        }
    }

    class Processor : DeepLinkRouteProcessor<HomeRoute> {
        override val routeClass = HomeRoute::class
        override fun getAnalyticsTargetName(route: HomeRoute) = "home"

        override suspend fun process(route: HomeRoute): Either<Navigation, Throwable> =
            Success(HomeNavigation())
    }
}
