/*
 * Turns a like deep link into navigation to the forum post that the like targets. The Provider's
 * resolver matches the URL and builds the route, and getProcessor builds a Processor from two
 * repositories taken from Koin's root scope. process loads the reaction first, then the post named
 * by the reaction's targetId, and returns a ForumNavigation.Post. The post lookup runs only after
 * the reaction lookup succeeds, and a failure from either lookup is returned unchanged as the
 * Throwable side.
 */
package com.m360.mobile.forum.deeplink

import com.m360.mobile.deeplink.DeepLink
import com.m360.mobile.deeplink.DeepLinkRouteProcessor
import com.m360.mobile.deeplink.RegexResolver
import com.m360.mobile.forum.core.boundary.ForumRepository
import com.m360.mobile.forum.navigation.ForumNavigation
import com.m360.mobile.id.toId
import com.m360.mobile.navigation.Navigation
import com.m360.mobile.reactions.core.boundary.ReactionsRepository
import com.m360.mobile.util.Either
import org.koin.core.Koin

public data class LikeRoute(val likeId: String) : DeepLink.Route {

    override val isAuthenticationNeeded: Boolean = true

    public object Provider : DeepLink.Route.Provider {

        /**
         * The getter builds a new resolver on each access; the pattern needs exactly 24 hex
         * characters after /home/like/, and the like id is read from path segment index 3.
         */
        override val resolver: RegexResolver
            get() = RegexResolver("/home/like/[a-fA-F0-9]{24}") { url ->
                LikeRoute(url.pathSegments[3])
            }

        /**
         * Koin's get() fails if no matching instance is registered in the root scope.
         */
        override fun getProcessor(koin: Koin): Processor =
            Processor(
                reactionsRepository = koin.scopeRegistry.rootScope.get(),
                forumRepository = koin.scopeRegistry.rootScope.get(),
            )
    }

    public class Processor(
        private val reactionsRepository: ReactionsRepository,
        private val forumRepository: ForumRepository,
    ) : DeepLinkRouteProcessor<LikeRoute> {

        override val routeClass = LikeRoute::class

        override fun getAnalyticsTargetName(route: LikeRoute): String = "forum"

        override suspend fun process(route: LikeRoute): Either<Navigation, Throwable> =
            when (val reaction = reactionsRepository.getReaction(route.likeId)) {
                is Either.Second -> Either.second(reaction.value)
                is Either.First -> {
                    // The reaction's targetId must be non-null, because !! throws here otherwise;
                    // the post id in the result comes from the loaded post.
                    when (val post = forumRepository.getPost(reaction.value.targetId!!.toId())) {
                        is Either.Second -> Either.second(post.value)
                        is Either.First -> Either.first(
                            ForumNavigation.Post(
                                post.value.id.raw,
                                false,
                            ),
                        )
                    }
                }
            }
    }
}
