/*
 * Maps deep links whose path matches "/catalog*" to the CatalogRoute singleton, which needs a
 * signed-in user. Processing does no lookup and always succeeds with home navigation opened on the
 * Discover tab.
 */
package com.m360.mobile.deeplink.route

import com.m360.mobile.deeplink.DeepLink
import com.m360.mobile.deeplink.DeepLinkRouteProcessor
import com.m360.mobile.deeplink.RegexResolver
import com.m360.mobile.home.navigation.HomeNavigation
import com.m360.mobile.util.Either
import com.m360.mobile.util.Success
import com.m360.mobile.navigation.HomeTab
import com.m360.mobile.navigation.Navigation
import kotlin.reflect.KClass
import org.koin.core.Koin

data object CatalogRoute : DeepLink.Route {
    override val isAuthenticationNeeded = true

    class Processor : DeepLinkRouteProcessor<CatalogRoute> {
        override val routeClass: KClass<CatalogRoute> = CatalogRoute::class

        override fun getAnalyticsTargetName(route: CatalogRoute) = "catalog"

        override suspend fun process(
            route: CatalogRoute,
        ): Either<Navigation, Throwable> = Success(HomeNavigation(HomeTab.Discover))
    }

    object Provider : DeepLink.Route.Provider {
        /**
         * The URL is not read, so every match resolves to the same singleton route.
         */
        override val resolver get() = RegexResolver("/catalog*") { CatalogRoute }

        override fun getProcessor(koin: Koin) = Processor()
    }
}
