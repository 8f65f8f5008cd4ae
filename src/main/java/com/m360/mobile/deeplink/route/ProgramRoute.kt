/*
 * Turns program and session deep links into a ProgramRoute that holds a session id and an optional
 * module index. The Processor checks through ProgramRepository that the session can be loaded and
 * then navigates to it. The Provider gets the repository from Koin and offers two URL matchers
 * through resolvers instead of the single resolver.
 */
package com.m360.mobile.deeplink.route

import com.m360.mobile.deeplink.DeepLink
import com.m360.mobile.deeplink.DeepLinkRouteProcessor
import com.m360.mobile.deeplink.RegexResolver
import com.m360.mobile.program.core.boundary.ProgramRepository
import com.m360.mobile.program.core.entity.ProgramSession
import com.m360.mobile.program.navigation.ProgramNavigation
import com.m360.mobile.util.Either
import com.m360.mobile.util.map
import com.m360.mobile.util.Id
import com.m360.mobile.util.toId
import com.m360.mobile.util.navigation.HomeTab
import com.m360.mobile.util.navigation.Navigation
import org.koin.core.Koin
import kotlin.time.Duration

internal data class ProgramRoute(
    val programSessionId: Id<ProgramSession>,
    val moduleIndex: Int?
) : DeepLink.Route {
    override val isAuthenticationNeeded: Boolean = true

    class Processor(private val programRepository: ProgramRepository) :
        DeepLinkRouteProcessor<ProgramRoute> {

        override val routeClass = ProgramRoute::class

        override fun getAnalyticsTargetName(route: ProgramRoute) = "program"

        override suspend fun process(route: ProgramRoute): Either<Navigation, Throwable> =
            programRepository.getProgramSession(route.programSessionId, Duration.ZERO).map {
                ProgramNavigation.Session(route.programSessionId.raw, HomeTab.Discover)
            }
    }

    object Provider : DeepLink.Route.Provider {
        override fun getProcessor(koin: Koin) =
            Processor(koin.get())

        /**
         * Reading resolver throws, so this provider's matchers can only be reached through
         * resolvers.
         */
        override val resolver: RegexResolver
            get() = throw UnsupportedOperationException()

        /**
         * The first matcher accepts an optional home, forum, medias or stats suffix and sets
         * moduleIndex to null. The second parses the segment at index 4 as the module index. Both
         * take the session id from the segment at index 2.
         */
        override val resolvers: List<RegexResolver>
            get() = listOf(
                RegexResolver(
                    regex = "/(program|session)/[a-fA-F0-9]{24}(/(home|forum|medias|stats))?",
                    buildRoute = { uri -> ProgramRoute(uri.pathSegments[2].toId(), moduleIndex = null) }
                ),
                RegexResolver(
                    regex = "/(program|session)/[a-fA-F0-9]{24}/module/[0-9]*",
                    buildRoute = { uri ->
                        ProgramRoute(uri.pathSegments[2].toId(), moduleIndex = uri.pathSegments[4].toInt())
                    }
                )
            )
    }
}
