/*
 * Turns an account-creation link that carries a signToken query parameter into a
 * CreateAccountRoute. Processing that route yields a CreateAccountNavigation directly, without
 * calling any service. The Provider's resolver builds the route, and its Processor needs nothing
 * from Koin.
 */
package com.m360.mobile.deeplink.route

import com.m360.mobile.deeplink.DeepLink
import com.m360.mobile.deeplink.DeepLinkRouteProcessor
import com.m360.mobile.deeplink.RegexResolver
import com.m360.mobile.login.navigation.CreateAccountNavigation
import com.m360.mobile.util.Either
import com.m360.mobile.util.Success
import com.m360.mobile.navigation.Navigation
import org.koin.core.Koin

data class CreateAccountRoute(val signToken: String) : DeepLink.Route {
    override val isAuthenticationNeeded: Boolean = false

    internal object Provider : DeepLink.Route.Provider {
        override val resolver: RegexResolver
            get() = RegexResolver("/api/users/create.*") { url ->
                url.parameters["signToken"]?.ifBlank { null }?.let { CreateAccountRoute(it) }
            }

        override fun getProcessor(koin: Koin): Processor = Processor()
    }

    class Processor : DeepLinkRouteProcessor<CreateAccountRoute> {
        override val routeClass = CreateAccountRoute::class

        override fun getAnalyticsTargetName(route: CreateAccountRoute): String = "create"

        override suspend fun process(route: CreateAccountRoute): Either<Navigation, Throwable> =
            Success(CreateAccountNavigation(route.signToken, null))
    }
}
