/*
 * Resolves challenge links into routes that require sign-in, and only yields navigation to the
 * challenge screen once the challenge loads. The Provider matches the link path, builds the route
 * from it and obtains a Processor through Koin. The Processor then asks the repository for the
 * challenge and maps success to navigation, or passes the error on.
 */
package com.m360.mobile.challenge.deeplink

import com.m360.mobile.challenge.core.repository.ChallengeRepository
import com.m360.mobile.challenge.navigation.ChallengeNavigation
import com.m360.mobile.deeplink.DeepLink
import com.m360.mobile.deeplink.DeepLinkRouteProcessor
import com.m360.mobile.deeplink.RegexResolver
import com.m360.mobile.id.toId
import com.m360.mobile.navigation.Navigation
import com.m360.mobile.util.Either
import org.koin.core.Koin
import kotlin.reflect.KClass

data class ChallengeRoute(val challengeId: String) : DeepLink.Route {

    class Processor(private val challengeRepository: ChallengeRepository) : DeepLinkRouteProcessor<ChallengeRoute> {

        override val routeClass: KClass<ChallengeRoute>
            get() = ChallengeRoute::class

        override fun getAnalyticsTargetName(route: ChallengeRoute) = "challenge"

        // Only navigates once the challenge could be loaded; otherwise the loading error is passed on
        override suspend fun process(route: ChallengeRoute): Either<Navigation, Throwable> =
            when (val result = challengeRepository.getChallenge(route.challengeId.toId())) {
                is Either.First -> Either.first(ChallengeNavigation.Challenge(route.challengeId))
                is Either.Second -> Either.second(result.value)
            }
    }

    object Provider : DeepLink.Route.Provider {

        override val resolver: RegexResolver
            get() = RegexResolver(
                regex = "/challenges/[a-fA-F0-9]{24}",
                buildRoute = { ChallengeRoute(challengeId = it.pathSegments[2]) },
            )

        /**
         * The repository is resolved from Koin, so a ChallengeRepository must be registered there
         * before processing.
         */
        override fun getProcessor(koin: Koin) = Processor(
            koin.get(),
        )
    }

    override val isAuthenticationNeeded: Boolean
        get() = true
}
