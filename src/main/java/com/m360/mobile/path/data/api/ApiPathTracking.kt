/*
 * Kotlinx-serialization models for one learner's tracking record on a path: overall status,
 * enrollment flags, progress, per-step tracking and an optional certification. Steps reuse the
 * step type and availability types from ApiPath.
 */
package com.m360.mobile.path.data.api

import kotlinx.serialization.Serializable

@Serializable
data class ApiPathTracking(
    val pathId: String,
    val learnerId: String,
    val sessionId: String? = null,
    val status: Status,
    val enrolled: Boolean,
    val selfEnrolled: Boolean,
    val enrolledAt: String? = null,
    val progress: Int,
    val steps: List<StepTracking>,
    val certification: ApiTrackingCertification? = null
) {

    /**
     * The lowercase entry names are kept because the enum entries decode by name; an empty status
     * object decodes with a null type.
     */
    @Suppress("EnumEntryName")
    @Serializable
    data class Status(
        val type: Type? = null
    ) {
        enum class Type {
            onTime, late, completed
        }
    }

    @Serializable
    data class StepTracking(
        val step: Step,
        val status: Status,
        val progress: Int?,
        val score: Double?,
        val result: Result? = null,
        val startDate: String?
    ) {
        /**
         * Entries are lowercase so that they decode by name.
         */
        @Serializable enum class Result { retake, successful, unsuccessful }
    }

    /**
     * Absent ids decode as empty strings rather than null, so callers test for emptiness.
     */
    @Serializable
    data class Step(
        val type: ApiPath.Step.Type? = null,
        val pathId: String = "",
        val courseId: String = "",
        val classroomId: String = "",
        val programTemplateId: String = "",
        val assessmentId: String = "",
        val optional: Boolean = false,
        val options: Options? = null
    ) {
        @Serializable
        data class Options(
            val availability: ApiPath.Step.Options.Availability?,
            val minScore: Double?
        )
    }
}
