/*
 * Holds the rules an attempt runs under. isRetryEnabled uses remainingAttempts when it is set (0
 * disables retry, 3 allows it); otherwise retry is enabled only if premature exit is not blocked.
 */
package com.m360.mobile.attempt.core.entity

import kotlin.time.Duration

data class AttemptOptions(
    val remainingAttempts: Int?,
    val showCorrection: ShowCorrection,
    val showForum: ShowForum,
    val blockPrematureExit: Boolean,
    val canStartCourse: Boolean,
    val answerOpenQuestions: Boolean,
    val minTime: Duration,
    val maxTime: Duration,
    val minScore: Double,
) {

    /**
     * Set once at construction; remainingAttempts of 2 gives false even when exit is not blocked.
     */
    val isOfflineModeSupported = !blockPrematureExit && remainingAttempts == null

    /** Whether the attempt can be retried. */
    @get:JvmName("getIsRetryEnabled")
    val isRetryEnabled: Boolean
        get() = remainingAttempts?.let { it != 0 } ?: !blockPrematureExit

    enum class ShowCorrection { OnAnswer, OnCompletion, OnSuccess, Never }

    enum class ShowForum { OnAnswer, OnCompletion, OnSuccess, Never }
}
