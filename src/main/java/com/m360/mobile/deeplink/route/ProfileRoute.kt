/*
 * Maps the profile activity deep link to the single ProfileRoute object. Its Processor needs no
 * repository or Koin dependency and returns MyProfileNavigation directly, after authentication is
 * required.
 */
package com.m360.mobile.deeplink.route

import com.m360.mobile.deeplink.DeepLink
import com.m360.mobile.deeplink.DeepLinkRouteProcessor
import com.m360.mobile.deeplink.RegexResolver
import com.m360.mobile.profile.navigation.MyProfileNavigation
import com.m360.mobile.util.Either
import com.m360.mobile.util.Success
import com.m360.mobile.navigation.Navigation
import org.koin.core.Koin

internal data object ProfileRoute : DeepLink.Route {
    override val isAuthenticationNeeded: Boolean = true

    class Processor : DeepLinkRouteProcessor<ProfileRoute> {
        override val routeClass = ProfileRoute::class

        override fun getAnalyticsTargetName(route: ProfileRoute) = "user"

        /**
         * No lookup is made, so this process call never yields a failure.
         */
        override suspend fun process(route: ProfileRoute): Either<Navigation, Throwable> =
            Success(MyProfileNavigation)
    }

    object Provider : DeepLink.Route.Provider {
        override fun getProcessor(koin: Koin) =
            Processor()

        /**
         * buildRoute ignores the URI because the route carries no data.
         */
        override val resolver: RegexResolver
            get() = RegexResolver(
                regex = "/profile/activity",
                buildRoute = { ProfileRoute }
            )
    }
}
