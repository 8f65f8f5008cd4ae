/*
 * Handles a magic login link by passing its token to the login interactor and choosing a screen
 * from the outcome. The Provider takes the token out of the matched path, and getProcessor gets
 * the interactor from Koin. process calls the interactor once per route and maps each of its three
 * responses to a result.
 */
package com.m360.mobile.deeplink.route

import com.m360.mobile.deeplink.DeepLink
import com.m360.mobile.deeplink.DeepLinkRouteProcessor
import com.m360.mobile.deeplink.RegexResolver
import com.m360.mobile.home.navigation.HomeNavigation
import com.m360.mobile.login.core.interactor.MagicLinkLoginInteractor
import com.m360.mobile.login.navigation.LoginNavigation
import com.m360.mobile.util.Either
import com.m360.mobile.util.Failure
import com.m360.mobile.util.Success
import com.m360.mobile.navigation.Navigation
import kotlin.reflect.KClass
import org.koin.core.Koin

internal data class MagicLinkRoute(
    val magicToken: String,
) : DeepLink.Route {
    /**
     * Processing needs no existing session, since the token itself is what gets submitted to log
     * in.
     */
    override val isAuthenticationNeeded: Boolean = false

    class Processor(
        private val magicLinkInteractor: MagicLinkLoginInteractor,
    ) : DeepLinkRouteProcessor<MagicLinkRoute> {
        override val routeClass: KClass<MagicLinkRoute> = MagicLinkRoute::class

        override fun getAnalyticsTargetName(route: MagicLinkRoute): String = "magicLink"

        override suspend fun process(route: MagicLinkRoute): Either<Navigation, Throwable> {
            val response = magicLinkInteractor.execute(route.magicToken)
            return when (response) {
                // On success the home screen replaces the back stack.
                MagicLinkLoginInteractor.Response.Success -> {
                    Success(HomeNavigation(clearBackStack = true))
                }

                // A bad token still gives a successful result: it leads to the login screen,
                // flagged to show that the link has expired.
                MagicLinkLoginInteractor.Response.BadToken -> {
                    Success(LoginNavigation.Login(showExpiredMagicLink = true))
                }

                is MagicLinkLoginInteractor.Response.Failure -> {
                    Failure(response.error)
                }
            }
        }
    }

    object Provider : DeepLink.Route.Provider {
        /**
         * The pattern accepts any text after the prefix. The token is read from the path segment
         * at index 2.
         */
        override val resolver: RegexResolver =
            RegexResolver(
                regex = "/magicLinkLogin/.*",
                buildRoute = { uri -> MagicLinkRoute(magicToken = uri.pathSegments[2]) },
            )

        override fun getProcessor(koin: Koin): Processor =
            Processor(
                magicLinkInteractor = koin.get(),
            )
    }
}
