/*
 * Turns a catalog link into navigation to the Discover tab of home. The Provider supplies a regex
 * resolver that maps a matching path to the single CatalogRoute object, and its Processor answers
 * every such route with a fixed success, so no repository is consulted.
 */
package com.m360.mobile.home.deeplink

import com.m360.mobile.deeplink.DeepLink
import com.m360.mobile.deeplink.DeepLinkRouteProcessor
import com.m360.mobile.deeplink.RegexResolver
import com.m360.mobile.home.navigation.HomeNavigation
import com.m360.mobile.navigation.HomeTab
import com.m360.mobile.navigation.Navigation
import com.m360.mobile.util.Either
import com.m360.mobile.util.Success
import org.koin.core.Koin

data object CatalogRoute : DeepLink.Route {
    override val isAuthenticationNeeded = true

    object Provider : DeepLink.Route.Provider {
        override val resolver
            get() = RegexResolver("/catalog*") { CatalogRoute }
        override fun getProcessor(koin: Koin) = Processor()
    }

    class Processor : DeepLinkRouteProcessor<CatalogRoute> {
        override val routeClass = CatalogRoute::class
        override fun getAnalyticsTargetName(route: CatalogRoute) = "catalog"

        /**
         * The route carries no data, so the result is the same on every call and never fails.
         */
        override suspend fun process(route: CatalogRoute): Either<Navigation, Throwable> =
            Success(HomeNavigation(HomeTab.Discover))
    }
}
