package com.m360.android.core.attempt.core.boundary

import com.m360.android.core.attempt.core.entity.ApiModuleResult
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

    /** The newest downloaded attempt with a result, to replay a course of a program. */
    fun getDownloadedAttemptToReplay(userId: String, courseId: String, programId: String?): Attempt?
    /** Starts an attempt on the server; null when the server cannot be reached. */
    @Throws(ApiErrorException::class)
    fun createOnlineAttempt(courseId: String, programId: String?, userId: String): Attempt?
    /** Creates an attempt stored on the device; null when the course is not stored. */
    fun createOfflineAttempt(courseId: String, programId: String?, userId: String): Attempt?
    @Throws(ApiErrorException::class)
    fun updateOnlineAttempt(attemptId: String, elementId: String, hash: String, isSimpleChallengeQuestion: Boolean,
        modelToUpdate: Attempt)
    /** Closes the attempt on the server and on the device; returns the module result. */
    @Throws(ApiErrorException::class)
    fun closeOnlineAttempt(attemptId: String, isInProgram: Boolean, isCourseComplete: Boolean, progress: Int, hash: String,
        modelToUpdate: Attempt): ApiModuleResult?
    fun closeOfflineAttempt(attemptId: String, result: ApiModuleResult, progress: Int, modelToUpdate: Attempt)
    /** Stores the highest element index the user reached as the attempt's last played element and progress. */
    fun updateAttempt(attemptId: String, maxReachedIndex: Int)
}
