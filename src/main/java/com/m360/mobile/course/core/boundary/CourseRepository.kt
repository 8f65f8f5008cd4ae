package com.m360.mobile.course.core.boundary

import com.m360.mobile.attempt.core.entity.IAttempt
import com.m360.mobile.course.core.entity.Course
import com.m360.mobile.course.core.entity.CourseStats
import com.m360.mobile.course.core.entity.ICourse
import com.m360.mobile.course.core.entity.ImportJob
import com.m360.mobile.id.Id
import com.m360.mobile.util.Either
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration

/**
 * Repository for course information ([Course]), meta-data ([CourseStats]), and
 * course offline status ([ImportJob]).
 */
interface CourseRepository {

    /**
     * Retrieves a course with the requested freshness.
     *
     * The handling of requested-freshness versus cache-age is up to the implementation.
     */
    suspend fun getCourse(courseId: Id<ICourse>, freshness: Duration): Either<Course, Throwable>

    /**
     * The success value is nullable, so a cache miss can be a null Course rather than an error.
     */
    suspend fun getCachedCourse(courseId: Id<ICourse>): Either<Course?, Throwable>

    /**
     * Returns whether the course is visible.
     */
    suspend fun getCourseVisibility(courseId: Id<ICourse>): Either<Boolean, Throwable>

    /**
     * Retrieves multiple courses with the requested freshness, one day by default.
     */
    suspend fun getCourses(
        courseIds: List<Id<ICourse>>,
        freshness: Duration = 1.toDuration(DurationUnit.DAYS),
    ): Either<Map<Id<ICourse>, Course>, Throwable>

    /**
     * Returns a map keyed by course id, like getCourses, but holding titles only.
     */
    suspend fun getCourseTitles(courseIds: List<Id<ICourse>>): Either<Map<Id<ICourse>, String>, Throwable>

    /**
     * The stats may be null on success, so callers must handle a course without stats.
     */
    suspend fun getCourseStats(courseId: Id<ICourse>, freshness: Duration): Either<CourseStats?, Throwable>

    /**
     * Offline eligibility is checked per language, not per course only.
     */
    suspend fun checkCourseCanBeOffline(
        courseId: Id<ICourse>,
        language: String,
        freshness: Duration,
    ): Either<Boolean, Throwable>

    /**
     * Resolves a language from the course, the attempt and the preferred language; the result may
     * differ from preferredLang.
     */
    suspend fun getCourseBestLang(
        courseId: Id<ICourse>,
        attemptId: Id<IAttempt>?,
        preferredLang: String,
    ): Either<String, Throwable>

    suspend fun getImportJobStatus(courseId: Id<ICourse>, language: String): Either<ImportJob, Throwable>
}
