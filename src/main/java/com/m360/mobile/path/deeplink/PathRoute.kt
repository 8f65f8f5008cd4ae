/*
 * Turns a matching URL into a route carrying a path id, then turns that route into navigation. The
 * provider's regex resolver builds the route, and getProcessor takes a PathRepository from Koin's
 * root scope. The processor's process call loads the path and, if that succeeds, navigates to it
 * on the Discover tab.
 */
package com.m360.mobile.path.deeplink

import com.m360.mobile.deeplink.DeepLink
import com.m360.mobile.deeplink.DeepLinkRouteProcessor
import com.m360.mobile.deeplink.RegexResolver
import com.m360.mobile.id.Id
import com.m360.mobile.id.toId
import com.m360.mobile.navigation.HomeTab
import com.m360.mobile.navigation.Navigation
import com.m360.mobile.path.core.boundary.PathRepository
import com.m360.mobile.path.core.entity.IPath
import com.m360.mobile.path.navigation.PathNavigation
import com.m360.mobile.util.Either
import kotlin.reflect.KClass
import kotlin.time.Duration
import org.koin.core.Koin
import com.m360.mobile.util.map

public data class PathRoute internal constructor(public val pathId: Id<IPath>) :
    DeepLink.Route {
    public override val notificationType: String = "pathUserAssignment"
    public override val isAuthenticationNeeded: Boolean = true

    public object Provider : DeepLink.Route.Provider {
        /**
         * Accepts a 24-character hexadecimal id, optionally followed by /home. Both forms give the
         * same route.
         */
        public override val resolver: RegexResolver =
            RegexResolver("/paths/[a-fA-F0-9]{24}(/(home))?") { url ->
                // Segment 0 is the empty one before the leading slash, so the id sits at index 2.
                PathRoute(url.pathSegments[2].toId())
            }

        public override fun getProcessor(koin: Koin): Processor =
            Processor(koin.scopeRegistry.rootScope.get())
    }

    public class Processor(
        private val pathRepository: PathRepository,
    ) : DeepLinkRouteProcessor<PathRoute> {

        public override val routeClass: KClass<PathRoute> = PathRoute::class

        public override fun getAnalyticsTargetName(route: PathRoute): String = "path"

        /**
         * Map changes only the success side, so a load failure passes through as the result and no
         * navigation is produced. Duration.ZERO is the freshness passed to getPath.
         */
        public override suspend fun process(route: PathRoute): Either<Navigation, Throwable> =
            pathRepository
                .getPath(route.pathId, Duration.ZERO)
                .map { PathNavigation.Path(route.pathId.raw, HomeTab.Discover) }
    }
}
