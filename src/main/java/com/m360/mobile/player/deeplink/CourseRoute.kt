/*
 * Turns a course-play URL into navigation that opens the course as a free course on the Discover
 * tab. The provider's resolver matches the URL path and builds the route from the course id. The
 * processor, created with a repository from Koin, first fetches the course and only then
 * navigates. If the fetch fails, the failure is returned instead.
 */
package com.m360.mobile.player.deeplink

import com.m360.mobile.course.core.boundary.CourseRepository
import com.m360.mobile.course.core.entity.ICourse
import com.m360.mobile.deeplink.DeepLink
import com.m360.mobile.deeplink.DeepLinkRouteProcessor
import com.m360.mobile.deeplink.RegexResolver
import com.m360.mobile.id.Id
import com.m360.mobile.id.toId
import com.m360.mobile.navigation.CourseNavigation
import com.m360.mobile.navigation.HomeTab
import com.m360.mobile.navigation.Navigation
import com.m360.mobile.util.Either
import org.koin.core.Koin
import kotlin.time.Duration

data class CourseRoute(val courseId: Id<ICourse>) : DeepLink.Route {
  override val isAuthenticationNeeded: Boolean = true

    class Processor(private val courseRepository: CourseRepository) : DeepLinkRouteProcessor<CourseRoute> {
    override val routeClass = CourseRoute::class

    override fun getAnalyticsTargetName(route: CourseRoute): String = "course"

    /**
     * The fetched course value is ignored: only success or failure picks the result, and a
     * failure's Throwable is passed on unchanged.
     */
    override suspend fun process(route: CourseRoute): Either<Navigation, Throwable> =
            when (val either = courseRepository.getCourse(route.courseId, Duration.ZERO)) {
                is Either.First -> Either.first(
                    CourseNavigation.FreeCourse(route.courseId.raw, HomeTab.Discover)
                )
                is Either.Second -> Either.second(either.value)
            }
  }

  /**
   * The resolver is a getter, so each access builds a new RegexResolver; the pattern accepts a
   * 24-character hex course id.
   */
  object Provider : DeepLink.Route.Provider {
    // Path segments are "", "course", "play", then the course id.
    override val resolver: RegexResolver
        get() = RegexResolver("/course/play/[a-fA-F0-9]{24}") { url -> CourseRoute(url.pathSegments[3].toId()) }

      /**
       * Each call builds a new Processor with its CourseRepository taken from Koin.
       */
      override fun getProcessor(koin: Koin): Processor = Processor(koin.get())
  }
}
