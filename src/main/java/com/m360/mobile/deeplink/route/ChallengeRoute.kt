/*
 * Turns links of the form /challenges/ plus 24 hex characters into a ChallengeRoute that needs a
 * signed-in user. Before navigating, the processor loads the challenge through
 * ChallengeRepository, so a failed load comes back as the error and no navigation is produced.
 */
package com.m360.mobile.deeplink.route

import com.m360.mobile.challenge.core.repository.ChallengeRepository
import com.m360.mobile.challenge.navigation.ChallengeNavigation
import com.m360.mobile.deeplink.DeepLink
import com.m360.mobile.deeplink.DeepLinkRouteProcessor
import com.m360.mobile.deeplink.RegexResolver
import com.m360.mobile.util.Either
import com.m360.mobile.navigation.Navigation
import com.m360.mobile.util.toId
import kotlin.reflect.KClass
import org.koin.core.Koin

data class ChallengeRoute(
    val challengeId: String,
) : DeepLink.Route {
    override val isAuthenticationNeeded = true

    class Processor(
        private val challengeRepository: ChallengeRepository,
    ) : DeepLinkRouteProcessor<ChallengeRoute> {
        override val routeClass: KClass<ChallengeRoute> = ChallengeRoute::class

        override fun getAnalyticsTargetName(route: ChallengeRoute) = "challenge"

        override suspend fun process(
            route: ChallengeRoute,
        ): Either<Navigation, Throwable> =
            when (val result = challengeRepository.getChallenge(route.challengeId.toId())) {
                is Either.First -> Either.first(ChallengeNavigation.Challenge(route.challengeId))
                is Either.Second -> Either.second(result.value)
            }
    }

    object Provider : DeepLink.Route.Provider {
        override val resolver get() = RegexResolver("""/challenges/[a-fA-F0-9]{24}""") { url ->
            ChallengeRoute(url.pathSegments[2])
        }

        /**
         * The repository is fetched from Koin each time a processor is requested.
         */
        override fun getProcessor(koin: Koin) = Processor(
            koin.get<ChallengeRepository>(),
        )
    }
}
