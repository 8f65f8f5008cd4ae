/*
 * Fetches titles for a list of course ids from CourseRepository and turns the repository's Either
 * result into a Response. The first side, a map from id to title, becomes Success; any other
 * outcome is converted to M360Error, reported, and returned as Failure.
 */
package com.m360.mobile.course.core.interactor

import com.m360.mobile.course.core.boundary.CourseRepository
import com.m360.mobile.course.core.entity.ICourse
import com.m360.mobile.id.Id
import com.m360.mobile.util.Either
import com.m360.mobile.util.error.M360Error
import com.m360.mobile.util.error.report
import com.m360.mobile.util.error.toM360Error
import com.m360.mobile.util.getFirstOrElse
import com.m360.mobile.util.mapFirst

class GetCourseTitlesInteractor(
    private val courseRepository: CourseRepository
) {

    data class Request(val courseIds: List<Id<ICourse>>)

    sealed class Response {
        data class Success(val courseTitles: Map<Id<ICourse>, String>) : Response()
        data class Failure(val error: M360Error) : Response()
    }

    /**
     * report() runs inside also before the Failure is built, so each failed call reports its error
     * once and still returns it to the caller.
     */
    suspend fun get(request: Request): Response =
        courseRepository.getCourseTitles(courseIds = request.courseIds)
            .mapFirst { Response.Success(it) }
            .getFirstOrElse { error ->
                error.toM360Error().also { it.report() }
                    .let { Response.Failure(it) }
            }
}
