/*
 * Opens a path from a deep link after confirming that the path can be loaded. The Provider parses
 * the 24-hex-character id from the link into an Id, and getProcessor gets the repository from
 * Koin. process fetches the path before it chooses navigation. A failed fetch becomes the error
 * result instead of navigation.
 */
package com.m360.mobile.deeplink.route

import com.m360.mobile.deeplink.DeepLink
import com.m360.mobile.deeplink.DeepLinkRouteProcessor
import com.m360.mobile.deeplink.RegexResolver
import com.m360.mobile.path.core.boundary.PathRepository
import com.m360.mobile.path.core.entity.IPath
import com.m360.mobile.path.navigation.PathNavigation
import com.m360.mobile.util.Either
import com.m360.mobile.util.Id
import com.m360.mobile.navigation.HomeTab
import com.m360.mobile.navigation.Navigation
import com.m360.mobile.util.toId
import kotlin.reflect.KClass
import kotlin.time.Duration
import org.koin.core.Koin

internal data class PathRoute(
    val pathId: Id<IPath>,
) : DeepLink.Route {
    override val isAuthenticationNeeded: Boolean = true

    class Processor(
        private val pathRepository: PathRepository,
    ) : DeepLinkRouteProcessor<PathRoute> {
        override val routeClass: KClass<PathRoute> = PathRoute::class

        override fun getAnalyticsTargetName(route: PathRoute): String = "path"

        override suspend fun process(route: PathRoute): Either<Navigation, Throwable> {
            // The fetched path is only checked for success. Navigation uses the route's own id and
            // always starts from the Discover tab.
            return when (val pathResult = pathRepository.getPath(route.pathId, Duration.ZERO)) {
                is Either.First -> Either.first(
                    PathNavigation.Path(
                        pathId = route.pathId.raw,
                        fromTab = HomeTab.Discover,
                    )
                )

                is Either.Second -> Either.second(pathResult.value)
            }
        }
    }

    object Provider : DeepLink.Route.Provider {
        override val resolver: RegexResolver =
            RegexResolver(
                regex = "/paths/[a-fA-F0-9]{24}(/(home))?",
                buildRoute = { uri -> PathRoute(pathId = uri.pathSegments[2].toId()) },
            )

        override fun getProcessor(koin: Koin): Processor =
            Processor(
                pathRepository = koin.get(),
            )
    }
}
