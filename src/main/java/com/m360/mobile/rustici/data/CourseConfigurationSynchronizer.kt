/*
 * Uploads course state that was played offline to the online repository, then fetches the online
 * configuration, and records which courses are mid-synchronisation. synchroniseCourse(courseId,
 * userId) picks the stored course belonging to that user. synchroniseCourses runs the same private
 * flow for each stored course. The private flow keeps the course id in a shared set while it runs,
 * which is what isSynchronisingCourse reads.
 */
package com.m360.mobile.rustici.data

import com.m360.mobile.id.Id
import com.m360.mobile.rustici.core.entity.RusticiCourse
import com.m360.mobile.user.core.entity.IUser
import com.m360.mobile.util.Either
import com.m360.mobile.util.Success
import com.m360.mobile.util.combine
import com.m360.mobile.util.flatMap
import com.m360.mobile.util.map

class CourseConfigurationSynchronizer(
    private val onlineRusticiRepository: OnlineRusticiRepository,
    private val offlineRusticiRepository: OfflineRusticiRepository,
) {
    /**
     * Holds the ids of courses whose private synchroniseCourse run has started and not yet
     * produced a result.
     */
    private val synchronizingIds = mutableSetOf<Id<RusticiCourse>>()

    /**
     * When no stored course for courseId belongs to userId, the result is Success and the online
     * repository is never called.
     */
    suspend fun synchroniseCourse(
        courseId: Id<RusticiCourse>,
        userId: Id<IUser>,
    ): Either<Unit, Throwable> = offlineRusticiRepository
        .getCourses(courseId)
        .flatMap { offlineCourses ->
            val offlineCourse = offlineCourses.firstOrNull { it.userId == userId } ?: return@flatMap Success(Unit)
            // The outcome of the course synchronisation itself is propagated.
            synchroniseCourse(offlineCourse)
        }

    private suspend fun synchroniseCourse(
        offlineCourse: RusticiCourse,
    ): Either<Unit, Throwable> {
        // Throws IllegalStateException before the id is tracked when the course has no attempt id,
        // because the later calls need it.
        offlineCourse.attemptId ?: error("AttemptId is null")
        synchronizingIds += offlineCourse.courseId
        return synchronizeOfflineIfNeeded(offlineCourse)
            .flatMap {
                // Runs once the offline upload step has succeeded or been skipped; map then
                // discards the fetched value, leaving Unit.
                onlineRusticiRepository.getCourseConfiguration(
                    attemptId = offlineCourse.attemptId,
                    userId = offlineCourse.userId,
                    courseId = offlineCourse.courseId,
                    registrationId = offlineCourse.registrationId,
                )
            }
            .map { }
            .also {
                // Both branches remove the id, so the course stops being reported as synchronising
                // whether the result is success or failure.
                when (it) {
                    is Either.First<*, *> -> synchronizingIds -= offlineCourse.courseId
                    is Either.Second<*, *> -> synchronizingIds -= offlineCourse.courseId
                }
            }
    }

    private suspend fun synchronizeOfflineIfNeeded(
        offlineCourse: RusticiCourse,
    ): Either<Unit, Throwable> = if (wasPlayedOffline(offlineCourse) && offlineCourse.runtimeXml != null && offlineCourse.attemptId != null) {
        onlineRusticiRepository.synchroniseCourseConfiguration(
            attemptId = offlineCourse.attemptId,
            registrationId = offlineCourse.registrationId,
            configuration = offlineCourse.runtimeXml,
        ).flatMap {
            // Clears the stored runtimeXml but keeps the configuration, so a later run no longer
            // sees the course as played offline and does not upload again.
            offlineRusticiRepository.saveCourseConfiguration(
                userId = offlineCourse.userId,
                courseId = offlineCourse.courseId,
                configuration = offlineCourse.configuration,
                runtimeXml = null,
            )
        }.flatMap {
            onlineRusticiRepository.refreshAttempt(
                attemptId = offlineCourse.attemptId.raw,
            )
        }.map { }
    } else {
        Success(Unit)
    }

    private fun wasPlayedOffline(
        offlineCourse: RusticiCourse?,
    ): Boolean = offlineCourse?.runtimeXml != null

    /**
     * For example, with three stored courses, synchroniseCourse runs on each one in turn and
     * combine merges the three Either results into one.
     */
    suspend fun synchroniseCourses(): Either<Unit, Throwable> {
        return offlineRusticiRepository
            .getAllCourses()
            .flatMap { offlineCourse ->
                offlineCourse.map { course -> synchroniseCourse(course) }.combine()
            }
            .map { }
    }

    /**
     * Returns true only while a synchroniseCourse run for that id is in progress.
     */
    fun isSynchronisingCourse(
        courseId: Id<RusticiCourse>,
    ): Boolean = synchronizingIds.contains(courseId)
}
