/*
 * Models a learner's attempt at a course as an immutable value whose update methods return changed
 * copies instead of mutating it. Time spent comes either from an online total or from summing
 * offline time logs, which each heartbeat either extends or starts anew. Answers are kept one per
 * course element.
 */
package com.m360.mobile.attempt.core.entity

import com.m360.mobile.course.core.entity.CourseElementSummary
import com.m360.mobile.course.core.entity.ICourseElement
import com.m360.mobile.id.Id
import com.m360.mobile.user.core.entity.IUser
import com.m360.mobile.util.Timestamp
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration

data class Attempt(
    val id: Id<IAttempt>,
    val modifiedAt: Timestamp,
    val completedAt: Timestamp?,
    val authorId: Id<IUser>,

    val context: AttemptContext,
    val options: AttemptOptions,

    val elements: List<CourseElementSummary>,
    val standardLearningContentMediaId: String?,

    val progress: Int,
    val lastPlayedElementId: Id<ICourseElement>?,
    val answers: List<Answer>,
    val result: Result?,

    /**
     * Time spent on this course while online.
     * When null, [globalTime] is computed from the time spent offline in [offlineTimeLogs].
     */
    val onlineGlobalTime: Duration?,
    /**
     * Track when this course was used while offline.
     */
    val offlineTimeLogs: List<TimeLog>,
    val isFinished: Boolean,
    val isLegacyScorm: Boolean,
    val syncedAt: Timestamp,
    val language: String,
    val rusticiEngine: RusticiEngine?,
    val trainingName: String?,
    val isUploaded: Boolean,
    val nextUploadDate: Timestamp?,
) {
    /**
     * An attempt counts as offline only when its id starts with OFFLINE_ID_PREFIX.
     */
    val isOffline: Boolean = id.raw.startsWith(OFFLINE_ID_PREFIX)

    fun withAnswer(answer: Answer): Attempt {
        val answers = answers.toMutableList()
        // Dropping any earlier answer for the same element keeps at most one answer per element,
        // and the replacement ends up last in the list.
        answers.removeAll { it.courseElementId == answer.courseElementId }
        answers += answer
        return copy(answers = answers)
    }

    /**
     * Evaluated once at construction; with onlineGlobalTime null, logs lasting 30 000 ms and 45
     * 000 ms give 75 seconds.
     */
    val globalTime = onlineGlobalTime ?: offlineTimeLogs.sumOf { it.duration }.toDuration(DurationUnit.MILLISECONDS)

    /**
     * Starts a new time log when the last heartbeat is too old, otherwise extends the last one up to now.
     */
    fun updateAttemptWithNewHeartbeat(): Attempt {
        val now = Timestamp.now().milliseconds
        // With no logs the last heartbeat counts as 0, so the gap is huge and a new log is opened.
        val lastHeartbeat = offlineTimeLogs.lastOrNull()?.endedAt?.milliseconds ?: 0L

        val diff = now - lastHeartbeat
        return if (diff >= HEARTBEAT_MAX_INTERVAL) {
            // The new log spans one millisecond, so its duration starts positive.
            copy(offlineTimeLogs = offlineTimeLogs + TimeLog(Timestamp(now), Timestamp(now + 1)))
        } else {
            val logs = offlineTimeLogs.toMutableList()
            val lastLog = logs.removeLastOrNull()
            val newLastLog = lastLog?.copy(endedAt = Timestamp(now))
            if (newLastLog != null) logs += newLastLog
            copy(offlineTimeLogs = logs)
        }
    }

    data class RusticiEngine(val registrationId: String)

    enum class Result {
        RETRY,
        FAILED,
        WAIT,
        SUCCESS,
        FREE_ATTEMPT_MODULE,
        OFFLINE_ATTEMPT_MODULE_SUCCESS,
    }

    data class TimeLog(val startedAt: Timestamp, val endedAt: Timestamp) {
        val duration = endedAt.milliseconds - startedAt.milliseconds
    }

    companion object {
        const val OFFLINE_ID_PREFIX = "offline_"
        /**
         * Sixty seconds in milliseconds; a gap of 60 000 ms or more between heartbeats starts a
         * new log.
         */
        private const val HEARTBEAT_MAX_INTERVAL = 60 * 1000
    }
}
