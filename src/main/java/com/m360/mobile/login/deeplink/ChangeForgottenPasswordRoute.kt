/*
 * Turns a /changepw deep link carrying a token parameter into navigation to the screen for
 * changing a forgotten password, with no sign-in required. The Provider's resolver builds the
 * route, and the Processor maps it straight to navigation without any further call.
 */
package com.m360.mobile.login.deeplink

import com.m360.mobile.deeplink.DeepLink
import com.m360.mobile.deeplink.DeepLinkRouteProcessor
import com.m360.mobile.deeplink.RegexResolver
import com.m360.mobile.login.navigation.ChangeForgottenPasswordNavigation
import com.m360.mobile.navigation.Navigation
import com.m360.mobile.util.Either
import com.m360.mobile.util.Success

import org.koin.core.Koin

data class ChangeForgottenPasswordRoute(val resetToken: String) : DeepLink.Route {
    override val isAuthenticationNeeded = false

    object Provider : DeepLink.Route.Provider {
        override fun getProcessor(koin: Koin) = Processor()

        /**
         * A link without a token parameter yields null, so no route is built for it.
         */
        override val resolver get() = RegexResolver("/changepw") { match ->
            match.parameters["token"]?.let(::ChangeForgottenPasswordRoute)
        }
    }

    class Processor : DeepLinkRouteProcessor<ChangeForgottenPasswordRoute> {
        override val routeClass = ChangeForgottenPasswordRoute::class

        override fun getAnalyticsTargetName(route: ChangeForgottenPasswordRoute) = "changepw"

        override suspend fun process(route: ChangeForgottenPasswordRoute): Either<Navigation, Throwable> = Success(ChangeForgottenPasswordNavigation(route.resetToken))
    }
}
