/*
 * Declares the JSON shape of one learner's tracking on a path: an overall status and progress,
 * followed by one entry per step.
 */
package com.m360.mobile.path.data

import kotlinx.serialization.Serializable

/**
 * The earlier tracking payload of `paths/{id}/tracking/{userId}` that [ApiPathRepository] maps
 * (the current one is `api/ApiPathTracking`): each step tracking carries its session and its
 * accessibility.
 */
@Serializable
data class ApiPathTracking(
    val pathId: String,
    val learnerId: String,
    val status: Status,
    val enrolled: Boolean,
    val progress: Int,
    val steps: List<StepTracking>,
) {
    /**
     * The status arrives as an object wrapping its type rather than as a bare string.
     */
    @Serializable
    data class Status(val type: Type) {
        @Suppress("EnumEntryName")
        enum class Type { onTime, late, completed }
    }

    /**
     * Only step, status and accessibility are required; an absent session or progress decodes as
     * null.
     */
    @Serializable
    data class StepTracking(
        val step: Step,
        val sessionId: String? = null,
        val status: Status,
        val progress: Int? = null,
        val accessibility: Accessibility,
    )

    @Serializable
    data class Accessibility(
        val accessible: Boolean,
        val reason: String? = null,
    )

    /**
     * Unlike ApiPath.Step it has no author, yet it reuses that class's type enum.
     */
    @Serializable
    data class Step(
        val type: ApiPath.Step.Type,
        val pathId: String = "",
        val courseId: String = "",
        val programTemplateId: String = "",
        val optional: Boolean = false,
    )
}
