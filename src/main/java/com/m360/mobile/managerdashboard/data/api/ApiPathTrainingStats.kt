/*
 * Holds one learner's training statistics on a path, decoded with kotlinx.serialization, including
 * a detailed status with an optional reason.
 */
package com.m360.mobile.managerdashboard.data.api

import kotlinx.serialization.Serializable

/**
 * Because result and reason default to null, payloads that omit them still decode.
 */
@Serializable
data class ApiPathTrainingStats(
    val learnerId: String,
    val progress: Int,
    val score: Int?,
    val timeSpent: Int,
    val detailedStatus: DetailedStatus,
    val result: Result? = null,
) {

    /**
     * The lowercase constants are matched exactly against the serialized enum names.
     */
    enum class Result {
        awaitingCorrection, retake, successful, unsuccessful,
    }

    @Serializable
    data class DetailedStatus(
        val type: Type,
        val reason: Reason? = null,
    ) {
        enum class Type {
            late, notEnrolled, notYetStarted, onTime, awaitingCorrection, sessionNotOpened, unsuccessful, successful, toRetake, completed,
        }

        enum class Reason {
            mandatoryReplay,
        }
    }
}
