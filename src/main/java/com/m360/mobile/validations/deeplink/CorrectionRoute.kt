/*
 * Turns a deep link to a correction on a forum post into navigation to that post's forum response
 * collection. The Provider matches the URL against a regex, builds the route from path segments
 * and creates a Processor with both repositories taken from Koin. The Processor fetches the post
 * and then the correction. It combines the two into a ForumNavigation.Collection, and either
 * repository's failure is returned unchanged as the second Either value.
 */
package com.m360.mobile.validations.deeplink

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
import com.m360.mobile.validations.core.boundary.CorrectionRepository
import com.m360.mobile.validations.core.entity.Correction
import kotlin.reflect.KClass
import org.koin.core.Koin

internal data class CorrectionRoute(
    val correctionId: String,
    val postId: Id<Post>,
) : DeepLink.Route {
    /**
     * Opening this route requires an authenticated session.
     */
    override val isAuthenticationNeeded = true

    class Processor(
        private val forumRepository: ForumRepository,
        private val correctionRepository: CorrectionRepository
    ) : DeepLinkRouteProcessor<CorrectionRoute> {
        override val routeClass: KClass<CorrectionRoute>
            get() = CorrectionRoute::class

        /**
         * Every correction link is reported to analytics under the forum target.
         */
        override fun getAnalyticsTargetName(route: CorrectionRoute) = "forum"

        override suspend fun process(route: CorrectionRoute): Either<Navigation, Throwable> {
            // Load the post first, then its correction; any failure is passed through unchanged
            val postAndCorrection: Either<Pair<Post, Correction>, Throwable> =
                when (val postResult = forumRepository.getPost(route.postId)) {
                    is Either.First -> {
                        val post = postResult.value
                        // This request is made only after the post has loaded, so a missing post
                        // skips it; forceRefresh is false for this lookup.
                        when (val correctionResult = correctionRepository.getCorrection(route.correctionId, forceRefresh = false)) {
                            is Either.First -> Either.first(post to correctionResult.value)
                            is Either.Second -> Either.second(correctionResult.value)
                        }
                    }
                    is Either.Second -> Either.second(postResult.value)
                }
            return when (postAndCorrection) {
                is Either.First -> {
                    val (post, correction) = postAndCorrection.value
                    // The collection is the post's target id under the "Responses" type, narrowed
                    // to the correction's question; the cast widens it to Navigation for the
                    // returned Either.
                    val navigation = ForumNavigation.Collection(
                        collectionType = "Responses",
                        collectionId = post.target.id.raw,
                        templatesQuestionId = correction.questionId
                    ) as Navigation
                    Either.first(navigation)
                }
                is Either.Second -> Either.second(postAndCorrection.value)
            }
        }
    }

    object Provider : DeepLink.Route.Provider {
        /**
         * The two 24-character hex ids in a matching URL become correctionId and postId, read from
         * path segments 3 and 5.
         */
        override val resolver: RegexResolver
            get() = RegexResolver(
                regex = "/profile/corrections/[a-fA-F0-9]{24}/post/[a-fA-F0-9]{24}"
            ) { url ->
                CorrectionRoute(url.pathSegments[3], url.pathSegments[5].toId())
            }

        override fun getProcessor(koin: Koin) = CorrectionRoute.Processor(
            forumRepository = koin.get(),
            correctionRepository = koin.get()
        )
    }
}
