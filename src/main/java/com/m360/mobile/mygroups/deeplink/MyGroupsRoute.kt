/*
 * Maps the "/groups" deep link to the My Groups screen. The Provider's regex resolver yields the
 * single MyGroupsRoute object, and getProcessor builds a Processor for it. That Processor always
 * returns a successful MyGroupsNavigation.MyGroups and reports "groups" as its analytics target.
 */
package com.m360.mobile.mygroups.deeplink

import com.m360.mobile.deeplink.DeepLink
import com.m360.mobile.deeplink.DeepLinkRouteProcessor
import com.m360.mobile.deeplink.RegexResolver
import com.m360.mobile.mygroups.navigation.MyGroupsNavigation
import com.m360.mobile.navigation.Navigation
import com.m360.mobile.util.Either
import com.m360.mobile.util.Success
import org.koin.core.Koin

data object MyGroupsRoute : DeepLink.Route {

    override val isAuthenticationNeeded: Boolean = true

    class Processor : DeepLinkRouteProcessor<MyGroupsRoute> {
        override val routeClass = MyGroupsRoute::class
        override fun getAnalyticsTargetName(route: MyGroupsRoute) = "groups"

        override suspend fun process(route: MyGroupsRoute): Either<Navigation, Throwable> {
            return Success(MyGroupsNavigation.MyGroups)
        }
    }

    object Provider : DeepLink.Route.Provider {

        override val resolver = RegexResolver(regex = "/groups") { MyGroupsRoute }

        /**
         * The koin container is not read here; each call builds a new Processor.
         */
        override fun getProcessor(koin: Koin) =
            MyGroupsRoute.Processor()
    }
}
