/*
 * Loads a list of courses, then the distinct users named as their authors, and returns both or a
 * reported error. get chains getCourses into getUsers with flatMapFirst, so user lookups run only
 * after the course load succeeds; First carries results and Second carries a Throwable. Null
 * course entries are kept while author ids are collected and dropped only when the response is
 * built.
 */
package com.m360.mobile.course.core.interactor

import com.m360.mobile.course.core.boundary.CourseRepository
import com.m360.mobile.course.core.entity.Course
import com.m360.mobile.course.core.entity.ICourse
import com.m360.mobile.id.Id
import com.m360.mobile.user.core.boundary.UserRepository
import com.m360.mobile.user.core.entity.IUser
import com.m360.mobile.user.core.entity.User
import com.m360.mobile.util.Either
import com.m360.mobile.util.combine
import com.m360.mobile.util.error.M360Error
import com.m360.mobile.util.error.report
import com.m360.mobile.util.error.toM360Error
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import com.m360.mobile.util.flatMapFirst
import com.m360.mobile.util.mapFirst

class GetCoursesInteractor(private val courseRepository: CourseRepository,
                           private val userRepository: UserRepository
) {

    data class Request(val courseIds: List<Id<ICourse>>)

    sealed class Response {
        data class Success(val courses: List<Course>, val authors: Map<Id<IUser>, User>) : Response()
        data class Failure(val error: M360Error) : Response()
    }

    /**
     * Courses with a null authorId add no user. On either failure the Throwable goes through
     * toM360Error, is reported, then wrapped in Failure.
     */
    suspend fun get(request: Request): Response {
        return when (val either = getCourses(request.courseIds)
            .flatMapFirst { courses ->
                getUsers(courses.mapNotNull { it?.authorId })
                    .mapFirst { courses to it }
            }) {
            is Either.First ->  either.value.let { (courses, authors) ->
                Response.Success(courses.filterNotNull(), authors.associateBy(User::id))
            }
            is Either.Second -> either.value.toM360Error()
                .apply(M360Error::report)
                .let(Response::Failure)
        }
    }
    /**
     * Loads the requested courses; entries may be null.
     */
    private suspend fun getCourses(courseIds: List<Id<ICourse>>): Either<List<Course?>, Throwable> = coroutineScope {
        // Only the values of the repository's map are kept, so result order follows that map's
        // iteration and its keys are discarded.
        when (val either = courseRepository.getCourses(courseIds)) {
            is Either.First -> Either.first(either.value.values.toList())
            is Either.Second -> Either.second(either.value)
        }
    }

    private suspend fun getUsers(userIds: List<Id<IUser>>): Either<List<User>, Throwable> = coroutineScope {
        // distinct means an author of several courses is fetched once. Each lookup runs
        // concurrently inside coroutineScope, and combine turns the per-user results into one
        // Either.
        userIds
            .distinct()
            .map { id -> async { userRepository.getUser(id) } }
            .awaitAll()
            .combine()
    }
}
