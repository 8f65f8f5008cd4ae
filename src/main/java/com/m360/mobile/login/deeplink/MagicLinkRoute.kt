/*
 * Handles magic-link sign-in deep links of the form /magicLinkLogin/<token>. It exchanges the
 * token through MagicLinkLoginInteractor and chooses where to navigate from the response. The
 * Provider pulls the interactor from Koin each time it builds a Processor, and the resolver reads
 * the token from the path rather than from parameters.
 */
package com.m360.mobile.login.deeplink

import com.m360.mobile.deeplink.DeepLink
import com.m360.mobile.deeplink.DeepLinkRouteProcessor
import com.m360.mobile.deeplink.RegexResolver
import com.m360.mobile.home.navigation.HomeNavigation
import com.m360.mobile.login.core.interactor.MagicLinkLoginInteractor
import com.m360.mobile.login.navigation.LoginNavigation
import com.m360.mobile.navigation.Navigation
import com.m360.mobile.util.Either
import com.m360.mobile.util.Failure
import com.m360.mobile.util.Success

import org.koin.core.Koin

data class MagicLinkRoute(val magicToken: String) : DeepLink.Route {
    override val isAuthenticationNeeded = false

    object Provider : DeepLink.Route.Provider {
        override fun getProcessor(koin: Koin) = Processor(
            magicLinkInteractor = koin.get()
        )

        override val resolver: RegexResolver get() {
            return RegexResolver("/magicLinkLogin/.*") { match ->
                // Path segments start with an empty one, so the token is the third
                MagicLinkRoute(magicToken = match.pathSegments[2])
            }
        }
    }

    class Processor(private val magicLinkInteractor: MagicLinkLoginInteractor) : DeepLinkRouteProcessor<MagicLinkRoute> {
        override val routeClass = MagicLinkRoute::class

        override fun getAnalyticsTargetName(route: MagicLinkRoute) = "magicLink"

        override suspend fun process(route: MagicLinkRoute): Either<Navigation, Throwable> {
            // The when has no else branch, so it must cover every Response case. Success goes home
            // and clears the back stack. A bad token returns the user to login with the
            // expired-link notice. Any other failure is passed on as the failure side of the
            // Either.
            return when(val response = magicLinkInteractor.execute(route.magicToken)) {
                MagicLinkLoginInteractor.Response.Success -> Success(HomeNavigation(clearBackStack = true))
                MagicLinkLoginInteractor.Response.BadToken -> Success(LoginNavigation.Login(showExpiredMagicLink = true))
                is MagicLinkLoginInteractor.Response.Failure -> Failure(response.error)
            }
        }
    }
}
