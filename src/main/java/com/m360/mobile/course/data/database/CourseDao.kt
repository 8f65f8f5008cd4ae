/*
 * Declares suspending local storage for courses, their stats and a per-language offline flag. Each
 * read takes a freshness duration and has a matching store call, and all results are an Either
 * with a Throwable side.
 */
package com.m360.mobile.course.data.database

import com.m360.mobile.course.core.entity.Course
import com.m360.mobile.course.core.entity.CourseStats
import com.m360.mobile.course.core.entity.ICourse
import com.m360.mobile.id.Id
import com.m360.mobile.util.Either
import kotlin.time.Duration

interface CourseDao {
    suspend fun getCourse(
        courseId: Id<ICourse>,
        currentContentLanguage: String,
        ignoreLang: Boolean,
        freshness: Duration,
    ): Either<Course, Throwable>

    suspend fun storeCourse(course: Course): Either<Unit, Throwable>

    suspend fun getCourseStats(
        courseId: Id<ICourse>,
        freshness: Duration,
    ): Either<CourseStats, Throwable>

    /**
     * The flag is addressed by course id and language together, the same pair
     * storeCourseCanBeOffline takes.
     */
    suspend fun checkCourseCanBeOffline(
        courseId: Id<ICourse>,
        language: String,
        freshness: Duration
    ): Either<Boolean, Throwable>

    suspend fun storeCourseCanBeOffline(
        courseId: Id<ICourse>,
        language: String,
        canBeOffline: Boolean
    ): Either<Unit, Throwable>

    /**
     * Takes the course id separately from the stats, matching the key getCourseStats reads by.
     */
    suspend fun storeCourseStats(
        courseId: Id<ICourse>,
        courseStats: CourseStats,
    ): Either<Unit, Throwable>
}
