package com.m360.android.core.attempt.core.boundary

import com.m360.android.core.attempt.core.entity.Attempt
import com.m360.android.core.attempt.data.api.entity.AttemptReferenceResponse
import com.m360.android.core.network.api.ApiErrorException
import org.joda.time.DateTime

@Deprecated("Use player module's AttemptRepository instead")
interface AttemptRepository {
    /**
     * Returns null when no attempt with this id can be found.
     */
    fun getAttempt(attemptId: String, forceRefresh: Boolean): Attempt?
    fun getCourseAttempts(courseId: String, userId: String): List<Attempt>
    fun getCourseAttemptReference(courseId: String): AttemptReferenceResponse?
    fun getOfflinePlayerAttempt(userId: String, courseId: String, programId: String?, canReplayModule: Boolean): Attempt?
    fun getOfflineAttempts(programId: String, userId: String): List<Attempt>
    /**
     * Writes the given progress and last played element into modelToUpdate for an attempt stored
     * offline.
     */
    fun updateOfflineAttempt(attemptId: String, lastPlayedElement: String?, progress: Int,
        modelToUpdate: Attempt)

    /** The time spent in a stored attempt, in milliseconds. */
    fun getAttemptGlobalTime(attemptId: String): Long
    fun addTimeLogToOfflineAttempt(attemptId: String, start: DateTime, end: DateTime)
    @Throws(ApiErrorException::class)
    fun sendHeartBeat(attemptId: String, hash: String)
}
