/*
 * Handles course play deep links. The provider extracts a course id from the URL. The processor
 * fetches that course and, when the fetch returns a course, navigates to the free course screen
 * from the Discover tab. Authentication is required before processing.
 */
package com.m360.mobile.deeplink.route

import com.m360.mobile.course.core.boundary.CourseRepository
import com.m360.mobile.course.core.entity.ICourse
import com.m360.mobile.navigation.CourseNavigation
import com.m360.mobile.deeplink.DeepLink
import com.m360.mobile.deeplink.DeepLinkRouteProcessor
import com.m360.mobile.deeplink.RegexResolver
import com.m360.mobile.navigation.Navigation
import com.m360.mobile.util.Either
import com.m360.mobile.util.Id
import com.m360.mobile.util.map
import com.m360.mobile.util.toId
import com.m360.mobile.navigation.HomeTab
import org.koin.core.Koin
import kotlin.time.Duration

internal data class CourseRoute(
	val courseId: Id<ICourse>,
) : DeepLink.Route {
	override val isAuthenticationNeeded = true

	internal class Processor(
		private val courseRepository: CourseRepository,
	) : DeepLinkRouteProcessor<CourseRoute> {
		override val routeClass = CourseRoute::class

		override fun getAnalyticsTargetName(route: CourseRoute) = "course"

		override suspend fun process(route: CourseRoute): Either<Navigation, Throwable> =
			courseRepository.getCourse(
				courseId = route.courseId,
				freshness = Duration.ZERO
			).map {
				//When free course
				CourseNavigation.FreeCourse(
					courseId = route.courseId.raw,
					fromTab = HomeTab.Discover,
				)
			}
	}

	object Provider : DeepLink.Route.Provider {
		// Example: /course/play/635cf31aa036d042124a63f4
		override val resolver = RegexResolver(
			regex = "/course/play/[a-fA-F0-9]{24}",
			buildRoute = { url ->
				CourseRoute(
					courseId = url.pathSegments[3].toId(),
				)
			},
		)

		override fun getProcessor(koin: Koin) = Processor(
			courseRepository = koin.get(),
		)
	}
}
