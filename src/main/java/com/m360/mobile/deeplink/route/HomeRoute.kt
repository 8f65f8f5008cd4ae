/*
 * Sends links that target the app's home screen to home navigation. Because this provider needs
 * several resolvers, it overrides getResolvers and makes the single resolver property throw. The
 * paths "/home" and "/" match, and so do legacy SSO URLs that have an empty path. The processor
 * does no lookup and always succeeds with home navigation.
 */
package com.m360.mobile.deeplink.route

import com.m360.mobile.deeplink.DeepLink
import com.m360.mobile.deeplink.DeepLinkRouteProcessor
import com.m360.mobile.deeplink.RegexResolver
import com.m360.mobile.deeplink.RouteResolver
import com.m360.mobile.home.navigation.HomeNavigation
import com.m360.mobile.util.Either
import com.m360.mobile.util.Success
import com.m360.mobile.navigation.Navigation
import io.ktor.http.Url
import org.koin.core.Koin
import kotlin.reflect.KClass

data object HomeRoute : DeepLink.Route {
    override val isAuthenticationNeeded: Boolean = true

    object Provider : DeepLink.Route.Provider {
        /**
         * Reading this property always throws, so callers must use getResolvers instead.
         */
        override val resolver: Nothing
            get() = throw UnsupportedOperationException()

        override fun getResolvers(): List<RouteResolver> = listOf(
            RegexResolver("/home") { HomeRoute },
            RegexResolver("/") { HomeRoute },
            LegacySsoRouteResolver(),
        )

        override fun getProcessor(koin: Koin): Processor = Processor()
    }

    // Matches legacy SSO URLs of the form com.360learning:// with an empty path
    private class LegacySsoRouteResolver : RouteResolver {
        override fun resolve(url: Url): DeepLink.Route? = if (url.protocol.name == "com.360learning" && url.encodedPath.isEmpty()) {
            HomeRoute
        } else {
            null
        }
    }

    class Processor : DeepLinkRouteProcessor<HomeRoute> {
        override val routeClass: KClass<HomeRoute> = HomeRoute::class

        override fun getAnalyticsTargetName(route: HomeRoute): String = "home"

        /**
         * No service is called, so this route cannot fail once it is resolved.
         */
        override suspend fun process(route: HomeRoute): Either<Navigation, Throwable> =
            Success(HomeNavigation())
    }
}
