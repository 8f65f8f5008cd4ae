/*
 * Maps the workspace deep link to the single WorkspaceRoute object. Its Processor needs no
 * dependencies and always succeeds with home navigation on the MyWork tab. The Provider supplies
 * the matcher for that one fixed path.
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
import org.koin.core.Koin

internal data object WorkspaceRoute : DeepLink.Route {
    override val isAuthenticationNeeded: Boolean = true

    class Processor : DeepLinkRouteProcessor<WorkspaceRoute> {
        override val routeClass = WorkspaceRoute::class

        override fun getAnalyticsTargetName(route: WorkspaceRoute) = "workspace"

        /**
         * Succeeds without any lookup or possible failure, opening home on the MyWork tab.
         */
        override suspend fun process(route: WorkspaceRoute): Either<Navigation, Throwable> =
            Success(HomeNavigation(HomeTab.MyWork))
    }

    object Provider : DeepLink.Route.Provider {
        override fun getProcessor(koin: Koin) =
            Processor()

        /**
         * Built again on each read; the URI is ignored because the route holds no data.
         */
        override val resolver: RegexResolver
            get() = RegexResolver(
                regex = "/profile/workspace",
                buildRoute = { WorkspaceRoute }
            )
    }
}
