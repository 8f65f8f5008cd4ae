/*
 * Recognises account-creation deep links under /api/users/create and forwards their sign token and
 * optional route to the create-account navigation. Authentication is not required. The Provider's
 * resolver extracts the parameters, and the Processor wraps them in navigation without making any
 * call.
 */
package com.m360.mobile.login.deeplink

import com.m360.mobile.deeplink.DeepLink
import com.m360.mobile.deeplink.DeepLinkRouteProcessor
import com.m360.mobile.deeplink.RegexResolver
import com.m360.mobile.login.navigation.CreateAccountNavigation
import com.m360.mobile.navigation.Navigation
import com.m360.mobile.util.Either
import com.m360.mobile.util.Success

import org.koin.core.Koin

data class CreateAccountRoute(val signToken: String, val navRoute: String?) : DeepLink.Route {
    override val isAuthenticationNeeded = false

    object Provider : DeepLink.Route.Provider {
        override fun getProcessor(koin: Koin) = Processor()

        override val resolver: RegexResolver get() {
            return RegexResolver("/api/users/create.*") { match ->
                val signToken = match.parameters["signToken"]
                // isNullOrBlank rejects a missing signToken as well as an empty or whitespace one,
                // so signToken= with no value builds no route. A missing route parameter is
                // allowed and simply stays null.
                if(signToken.isNullOrBlank()) {
                    null
                } else {
                    CreateAccountRoute(signToken = signToken, navRoute = match.parameters["route"])
                }
            }
        }
    }

    class Processor : DeepLinkRouteProcessor<CreateAccountRoute> {
        override val routeClass = CreateAccountRoute::class

        override fun getAnalyticsTargetName(route: CreateAccountRoute) = "create"

        /**
         * This always succeeds, because the resolver has already ensured that signToken is
         * present.
         */
        override suspend fun process(route: CreateAccountRoute): Either<Navigation, Throwable> {
            return Success(
                CreateAccountNavigation(
                    signToken = route.signToken,
                    route = route.navRoute,
                )
            )
        }
    }
}
