/*
 * Turns forum post deep links into a PostRoute that holds the post id. The Processor handles the
 * route by loading that post through ForumRepository and mapping a loaded post to forum
 * navigation. The Provider builds the Processor with its repository from Koin and supplies the URL
 * matcher.
 */
package com.m360.mobile.deeplink.route

import com.m360.mobile.deeplink.DeepLink
import com.m360.mobile.deeplink.DeepLinkRouteProcessor
import com.m360.mobile.deeplink.RegexResolver
import com.m360.mobile.forum.core.boundary.ForumRepository
import com.m360.mobile.forum.core.entity.Post
import com.m360.mobile.forum.navigation.ForumNavigation
import com.m360.mobile.util.Either
import com.m360.mobile.util.map
import com.m360.mobile.util.Id
import com.m360.mobile.util.toId
import com.m360.mobile.navigation.Navigation
import org.koin.core.Koin

internal data class PostRoute(
    val postId: Id<Post>
) : DeepLink.Route {
    override val isAuthenticationNeeded: Boolean = true

    class Processor(private val forumRepository: ForumRepository) :
        DeepLinkRouteProcessor<PostRoute> {

        override val routeClass = PostRoute::class

        override fun getAnalyticsTargetName(route: PostRoute) = "forum"

        /**
         * Looks up the post by the route id; on success it navigates using the id of the loaded
         * post rather than the route's own id.
         */
        override suspend fun process(route: PostRoute): Either<Navigation, Throwable> =
            forumRepository.getPost(route.postId).map { ForumNavigation.Post(it.id.raw, false) }
    }

    object Provider : DeepLink.Route.Provider {
        override fun getProcessor(koin: Koin) =
            Processor(koin.get())

        /**
         * A new RegexResolver is built on each read; the optional reply suffix is matched, but
         * only the segment at index 3 becomes postId.
         */
        override val resolver: RegexResolver
            get() = RegexResolver(
                regex = "/home/post/[a-fA-F0-9]{24}(/reply/[a-fA-F0-9]{24})?",
                buildRoute = { uri -> PostRoute(uri.pathSegments[3].toId()) }
            )
    }
}
