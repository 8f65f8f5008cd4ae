/*
 * Timer variant for offline attempts that starts from the repository's stored global time and
 * records each span from resume to pause as a time log on the attempt.
 */
package com.m360.android.core.attempt.core.interactor

import com.m360.android.core.attempt.core.boundary.AttemptRepository
import com.m360.android.core.attempt.core.entity.Attempt

import org.joda.time.DateTime

class OfflineAttemptChronometer(
        private val attemptRepository: AttemptRepository,
        attempt: Attempt,
        maxTimeInSeconds: Int,
        minTimeInS: Int
) : BaseAttemptChronometer(maxTimeInSeconds, minTimeInS) {

    override val maxTimeOffset: Int = 500
    private val attemptId = attempt.id
    override var currentAttemptTime = attemptRepository.getAttemptGlobalTime(attemptId)
    private var timeLogStart: DateTime? = null

    override fun resume() {
        super.resume()
        // This is set even when the base class skipped resuming because the timer is stopped.
        timeLogStart = DateTime.now()
    }

    override fun pause() {
        super.pause()
        val timeLogEnd = DateTime.now()
        // A pause without a prior resume logs a zero-length span.
        if (timeLogStart == null) timeLogStart = timeLogEnd
        attemptRepository.addTimeLogToOfflineAttempt(attemptId, timeLogStart!!, timeLogEnd)
        timeLogStart = null
    }
}
