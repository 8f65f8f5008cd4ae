/*
 * Suspending storage for course contexts: read by AttemptContext with a freshness Duration, stored
 * from the CourseContext alone, and deleted by course Id. Each call returns an Either with a
 * Throwable for failure.
 */
package com.m360.mobile.attempt.data.database

import com.m360.mobile.attempt.core.entity.AttemptContext
import com.m360.mobile.attempt.core.entity.CourseContext
import com.m360.mobile.course.core.entity.ICourse
import com.m360.mobile.id.Id
import com.m360.mobile.util.Either
import kotlin.time.Duration

interface CourseContextDao {

    suspend fun getCourseContext(attemptContext: AttemptContext, freshness: Duration): Either<CourseContext, Throwable>

    suspend fun storeCourseContext(courseContext: CourseContext): Either<Unit, Throwable>

    suspend fun deleteCourseContext(courseId: Id<ICourse>): Either<Unit, Throwable>
}
