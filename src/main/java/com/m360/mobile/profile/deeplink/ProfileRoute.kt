/*
 * Maps the deep link path "/profile/activity" to the single ProfileRoute object, which needs
 * authentication, and whose processor always answers with MyProfileNavigation. Provider gives the
 * resolver and a fresh Processor on each call.
 */
package com.m360.mobile.profile.deeplink

import com.m360.mobile.deeplink.DeepLink
import com.m360.mobile.deeplink.DeepLinkRouteProcessor
import com.m360.mobile.deeplink.RegexResolver
import com.m360.mobile.navigation.Navigation
import com.m360.mobile.profile.navigation.MyProfileNavigation
import com.m360.mobile.util.Either
import com.m360.mobile.util.Success
import org.koin.core.Koin
import kotlin.reflect.KClass

data object ProfileRoute : DeepLink.Route {
    object Provider : DeepLink.Route.Provider {
        override val resolver: RegexResolver
            get() = RegexResolver("/profile/activity") { ProfileRoute }
        override fun getProcessor(koin: Koin) = Processor()
    }

    override val isAuthenticationNeeded = true

    class Processor : DeepLinkRouteProcessor<ProfileRoute> {
        override val routeClass: KClass<ProfileRoute> = ProfileRoute::class
        override suspend fun process(route: ProfileRoute): Either<Navigation, Throwable> = Success(MyProfileNavigation)
        /**
         * The analytics target is the fixed name "user".
         */
        override fun getAnalyticsTargetName(route: ProfileRoute) = "user"
    }
}
