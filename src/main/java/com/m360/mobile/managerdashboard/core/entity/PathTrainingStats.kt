/*
 * One learner's stats on a path: progress, a nullable score, time spent, a detailed status and an
 * optional result.
 */
package com.m360.mobile.managerdashboard.core.entity

data class PathTrainingStats(
    val learnerId: String,
    val progress: Int,
    val score: Int?,
    val timeSpent: Int,
    val detailedStatus: DetailedStatus,
    val result: Result? = null
) {
    enum class Result {
        AwaitingCorrection,
        Retake,
        Successful,
        Unsuccessful
    }

    /**
     * The status type sits inside a wrapper class, so callers read it through detailedStatus.type.
     */
    data class DetailedStatus(
        val type: Type
    ) {
        enum class Type {
            Late,
            NotEnrolled,
            NotYetStarted,
            OnTime,
            AwaitingCorrection,
            SessionNotOpened,
            Unsuccessful,
            Successful,
            Completed,
            ToRetake
        }
    }
}
