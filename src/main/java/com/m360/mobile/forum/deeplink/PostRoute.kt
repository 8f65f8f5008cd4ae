/*
 * Turns a post deep link into navigation to that forum post, but only after the post loads. The
 * Provider's resolver matches the path and reads the post id, and getProcessor takes the forum
 * repository from Koin's root scope. process fetches the post and returns either a
 * ForumNavigation.Post or the lookup's Throwable.
 */
package com.m360.mobile.forum.deeplink

import com.m360.mobile.deeplink.DeepLink
import com.m360.mobile.deeplink.DeepLinkRouteProcessor
import com.m360.mobile.deeplink.RegexResolver
import com.m360.mobile.forum.core.boundary.ForumRepository
import com.m360.mobile.forum.core.entity.Post
import com.m360.mobile.forum.navigation.ForumNavigation
import com.m360.mobile.id.Id
import com.m360.mobile.id.toId
import com.m360.mobile.navigation.Navigation
import com.m360.mobile.util.Either
import org.koin.core.Koin

public data class PostRoute(val postId: Id<Post>) : DeepLink.Route {

    override val isAuthenticationNeeded: Boolean = true

    public object Provider : DeepLink.Route.Provider {

        /**
         * The optional /reply/<24 hex> group is matched but ignored, so /home/post/<a>/reply/<b>
         * still resolves to post <a> from segment index 3.
         */
        override val resolver: RegexResolver
            get() = RegexResolver("/home/post/[a-fA-F0-9]{24}(/reply/[a-fA-F0-9]{24})?") { url ->
                PostRoute(url.pathSegments[3].toId())
            }

        override fun getProcessor(koin: Koin): Processor =
            Processor(
                forumRepository = koin.scopeRegistry.rootScope.get(),
            )
    }

    public class Processor(private val forumRepository: ForumRepository) :
        DeepLinkRouteProcessor<PostRoute> {

        override val routeClass = PostRoute::class

        override fun getAnalyticsTargetName(route: PostRoute): String = "forum"

        /**
         * A failed lookup yields no navigation; on success, the raw id is taken from the loaded
         * post rather than from route.postId.
         */
        override suspend fun process(route: PostRoute): Either<Navigation, Throwable> =
            when (val post = forumRepository.getPost(route.postId)) {
                is Either.Second -> Either.second(post.value)
                is Either.First -> Either.first(
                    ForumNavigation.Post(
                        post.value.id.raw,
                        false,
                    )
                )
            }
    }
}
