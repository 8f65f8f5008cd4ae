/*
 * Turns a like deep link into navigation to the forum post that was liked. The Provider matches
 * the link path and builds a LikeRoute holding the like id. getProcessor takes both repositories
 * from Koin. process loads the reaction, then the post it targets, and maps that post to a post
 * screen. A failure from either load is passed through as the error side of the result.
 */
package com.m360.mobile.deeplink.route

import com.m360.mobile.deeplink.DeepLink
import com.m360.mobile.deeplink.DeepLinkRouteProcessor
import com.m360.mobile.deeplink.RegexResolver
import com.m360.mobile.forum.core.boundary.ForumRepository
import com.m360.mobile.forum.core.entity.Post
import com.m360.mobile.forum.navigation.ForumNavigation
import com.m360.mobile.reactions.core.boundary.ReactionsRepository
import com.m360.mobile.util.Either
import com.m360.mobile.navigation.Navigation
import com.m360.mobile.util.toId
import kotlin.reflect.KClass
import org.koin.core.Koin

internal data class LikeRoute(
    val likeId: String,
) : DeepLink.Route {
    /**
     * Marks this route as one that needs a signed-in user.
     */
    override val isAuthenticationNeeded: Boolean = true

    class Processor(
        private val reactionsRepository: ReactionsRepository,
        private val forumRepository: ForumRepository,
    ) : DeepLinkRouteProcessor<LikeRoute> {
        override val routeClass: KClass<LikeRoute> = LikeRoute::class

        override fun getAnalyticsTargetName(route: LikeRoute): String = "forum"

        override suspend fun process(route: LikeRoute): Either<Navigation, Throwable> {
            // A like points to the post it was given on
            val postResult: Either<Post, Throwable> =
                when (val reactionResult = reactionsRepository.getReaction(route.likeId)) {
                    is Either.First -> {
                        // The target id is unwrapped with !! and converted by toId before the post
                        // lookup. A reaction error skips the post lookup entirely.
                        val targetId = reactionResult.value.targetId!!
                        forumRepository.getPost(targetId.toId())
                    }

                    is Either.Second -> Either.second(reactionResult.value)
                }
            // The screen opens with the id of the loaded post, not the like id, and never in reply
            // mode.
            return when (postResult) {
                is Either.First -> Either.first(
                    ForumNavigation.Post(
                        postId = postResult.value.id.raw,
                        isReplyMode = false,
                    )
                )

                is Either.Second -> Either.second(postResult.value)
            }
        }
    }

    object Provider : DeepLink.Route.Provider {
        override val resolver: RegexResolver =
            RegexResolver(
                regex = "/home/like/[a-fA-F0-9]{24}",
                buildRoute = { uri ->
                    LikeRoute(likeId = uri.pathSegments[3])
                },
            )

        override fun getProcessor(koin: Koin): Processor =
            Processor(
                reactionsRepository = koin.get(),
                forumRepository = koin.get(),
            )
    }
}
