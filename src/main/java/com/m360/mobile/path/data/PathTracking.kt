/*
 * Holds a learner's tracking on a path as flat enums: the status is a plain value rather than a
 * wrapped type, and each step's accessibility is one value rather than a flag with text.
 */
package com.m360.mobile.path.data

/**
 * The earlier tracking of a learner on a path that [ApiPathRepository] maps (the current one is
 * `core/entity/PathTracking`): the path's status and progress and, for each step, whether the
 * learner can open it and why not.
 */
data class PathTracking(
    val pathId: String,
    val learnerId: String,
    val status: Status,
    val isEnrolled: Boolean,
    val progress: Int,
    val steps: List<StepTracking>,
) {
    enum class Status { OnTime, Late, Completed }

    /**
     * Each step reuses the path-level Status enum.
     */
    data class StepTracking(
        val step: Step,
        val status: Status,
        val progress: Int?,
        val accessibility: Accessibility,
    )

    enum class Accessibility { Accessible, NoSession, NotEnrolled, Linearity, Unknown }

    data class Step(
        val type: Path.Step.Type,
        val targetId: String,
        val sessionId: String?,
        val isOptional: Boolean,
    )
}
