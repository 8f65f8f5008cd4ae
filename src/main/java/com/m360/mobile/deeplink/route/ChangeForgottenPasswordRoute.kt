/*
 * Handles /changepw links that carry a reset token in the "token" query parameter, and does not
 * require the user to be signed in. Processing always succeeds and passes the token unchanged to
 * ChangeForgottenPasswordNavigation, with no check of the token here.
 */
package com.m360.mobile.deeplink.route

import com.m360.mobile.deeplink.DeepLink
import com.m360.mobile.deeplink.DeepLinkRouteProcessor
import com.m360.mobile.deeplink.RegexResolver
import com.m360.mobile.login.navigation.ChangeForgottenPasswordNavigation
import com.m360.mobile.util.Either
import com.m360.mobile.util.Success
import com.m360.mobile.navigation.Navigation
import kotlin.reflect.KClass
import org.koin.core.Koin

data class ChangeForgottenPasswordRoute(
    val resetToken: String,
) : DeepLink.Route {
    override val isAuthenticationNeeded = false

    class Processor : DeepLinkRouteProcessor<ChangeForgottenPasswordRoute> {
        override val routeClass: KClass<ChangeForgottenPasswordRoute> = ChangeForgottenPasswordRoute::class

        override fun getAnalyticsTargetName(route: ChangeForgottenPasswordRoute) = "changepw"

        override suspend fun process(
            route: ChangeForgottenPasswordRoute,
        ): Either<Navigation, Throwable> = Success(ChangeForgottenPasswordNavigation(route.resetToken))
    }

    object Provider : DeepLink.Route.Provider {
        override val resolver get() = RegexResolver("/changepw") { url ->
            ChangeForgottenPasswordRoute(url.parameters["token"] ?: return@RegexResolver null)
        }

        override fun getProcessor(koin: Koin) = Processor()
    }
}
