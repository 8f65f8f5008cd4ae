/*
 * Fetches a course at the requested freshness and answers whether it is a Rustici course.
 */
package com.m360.mobile.rustici.core.interactor

import com.m360.mobile.course.core.boundary.CourseRepository
import com.m360.mobile.course.core.entity.ICourse
import com.m360.mobile.course.core.entity.isRusticiCourse
import com.m360.mobile.id.Id
import com.m360.mobile.util.Either
import kotlin.time.Duration

class RusticiCourseChecker(
    val courseRepository: CourseRepository,
) {
    suspend fun execute(courseId: Id<ICourse>, freshness: Duration): Either<Boolean, Throwable> {
        // A failed course lookup is passed on as the same Throwable rather than treated as a
        // non-Rustici course.
        return when (val course = courseRepository.getCourse(courseId, freshness)) {
            is Either.First -> Either.first(course.value.isRusticiCourse)
            is Either.Second -> Either.second(course.value)
        }
    }
}
