/*
 * Resolves a correction deep link into a forum responses collection. The provider reads the
 * correction and post ids from fixed URL segments. The processor loads the post first, then the
 * correction, and pairs them. It builds the collection from the post's target and the correction's
 * question id. The result is an Either whose first side carries the navigation.
 */
package com.m360.mobile.deeplink.route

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
import com.m360.mobile.util.flatMapFirst
import com.m360.mobile.util.map
import com.m360.mobile.validations.core.boundary.CorrectionRepository
import org.koin.core.Koin

internal data class CorrectionRoute(
	val correctionId: String,
	val postId: Id<Post>,
) : DeepLink.Route {
	override val isAuthenticationNeeded = true

	internal class Processor(
		private val forumRepository: ForumRepository,
		private val correctionRepository: CorrectionRepository,
	) : DeepLinkRouteProcessor<CorrectionRoute> {
		override val routeClass = CorrectionRoute::class

		override fun getAnalyticsTargetName(route: CorrectionRoute) = "forum"

		override suspend fun process(route: CorrectionRoute): Either<Navigation, Throwable> =
			forumRepository

				//Get the post
				.getPost(route.postId)
				//Now the correction
				.flatMapFirst { post ->
					correctionRepository.getCorrection(
						correctionId = route.correctionId,
						forceRefresh = false
					)
						//bind both
						.map { post to it }
				}
				//Treat it like a simple post collection
				.map { (post, correction) ->
					ForumNavigation.Collection(
						collectionType = "Responses",
						collectionId = post.target.id.raw,
						templatesQuestionId = correction.questionId,
					)
				}
	}

	object Provider : DeepLink.Route.Provider {
		// Example: /profile/corrections/635273a1105f047c23f4e3d3/post/635256008da63147ff649f58
		override val resolver = RegexResolver(
			regex = "/profile/corrections/[a-fA-F0-9]{24}/post/[a-fA-F0-9]{24}",
			buildRoute = { url ->
				CorrectionRoute(
					postId = url.pathSegments[5].toId(),
					correctionId = url.pathSegments[3],
				)
			},
		)

		override fun getProcessor(koin: Koin) = Processor(
			forumRepository = koin.get(),
			correctionRepository = koin.get(),
		)
	}
}
