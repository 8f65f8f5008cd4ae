/*
 * Names the error string constants for attempts and gathers them in one list.
 */
package com.m360.mobile.attempt.core.entity

object AttemptError {
    const val ALREADY_ANSWERED_QUESTION = "alreadyAnsweredQuestion"
    const val ATTEMPT_COMPLETED_ELSEWHERE = "attemptCompletedElsewhere"
    const val ATTEMPT_IN_PROGRESS_ELSEWHERE = "attemptInProgressElsewhere"
    const val ATTEMPT_COMPLETED = "attemptCompleted"
    const val MISSING_ANSWER = "missingAnswer"
    const val MAX_DURATION_REACHED = "maxDurationReached"

    /**
     * Lists all six constants in declaration order; a new constant must also be added here to
     * appear in values.
     */
    val values: List<String> = listOf(
        ALREADY_ANSWERED_QUESTION,
        ATTEMPT_COMPLETED_ELSEWHERE,
        ATTEMPT_IN_PROGRESS_ELSEWHERE,
        ATTEMPT_COMPLETED,
        MISSING_ANSWER,
        MAX_DURATION_REACHED,
    )
}
