/*
 * Maps the /profile/workspace link to the MyWork tab of home. The Provider's regex resolver
 * produces the single WorkspaceRoute object, and its Processor returns that navigation as a fixed
 * success without needing any injected dependencies.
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

data object WorkspaceRoute : DeepLink.Route {
    override val isAuthenticationNeeded = true

    object Provider : DeepLink.Route.Provider {
        override val resolver
            get() = RegexResolver("/profile/workspace") { WorkspaceRoute }
        /**
         * A new Processor is made on each call. It holds no state, so any instance behaves the
         * same.
         */
        override fun getProcessor(koin: Koin) = Processor()
    }

    class Processor : DeepLinkRouteProcessor<WorkspaceRoute> {
        override val routeClass = WorkspaceRoute::class
        override fun getAnalyticsTargetName(route: WorkspaceRoute) = "workspace"

        override suspend fun process(route: WorkspaceRoute): Either<Navigation, Throwable> =
            Success(HomeNavigation(HomeTab.MyWork))
    }
}
