/*
 * Holds one learner's tracking state for a path: overall status, enrollment flags, progress, one
 * StepTracking per step, requirements and the time of the last sync. Steps are found by matching a
 * Path.Step id against the ids in stepTrackings. The completion and accessibility flags on each
 * StepTracking decide which step is offered next.
 */
package com.m360.mobile.path.core.entity

import com.m360.mobile.training.core.entity.Progress
import com.m360.mobile.util.Timestamp

data class PathTracking(
    val pathId: String,
    val sessionId: String?,
    val learnerId: String,
    val status: Status,
    val isEnrolled: Boolean,
    val isSelfEnrolled: Boolean,
    val progress: Int,
    val stepTrackings: List<StepTracking>,
    val certificationUid: Long?,
    val requirements: List<Requirement>,
    val syncedAt: Timestamp,
) {
    /**
     * Set once when the object is built; copy() builds a new object, so it recomputes this from
     * the new status.
     */
    val isCompleted = status == Status.Completed

    fun getStepTracking(step: Path.Step) = getStepTracking(step.id)

    /**
     * Throws NoSuchElementException when no tracking matches; if ids repeat, the earliest in list
     * order wins.
     */
    fun getStepTracking(stepId: String) = stepTrackings.first { it.step.id == stepId }

    // First accessible step not yet completed, otherwise the last accessible one
    fun getFirstAvailableStep() =
        stepTrackings.firstOrNull { it.isAccessible && !it.isCompleted }?.step
            ?: stepTrackings.lastOrNull { it.isAccessible }?.step

    /**
     * Depends only on isEnrolled, so an enrolled learner with progress 0 still gets Running(0).
     */
    fun getTrainingProgress(): Progress? =
        if (isEnrolled) {
            Progress.Running(progress)
        } else {
            null
        }

    data class StepTracking(
        val step: Step,
        val status: Status,
        val progress: Int,
        val score: Double?,
        val result: Result?,
        val accessibility: Accessibility,
        val startDate: Timestamp?,
    ) {
        val isCompleted = status == Status.Completed
        val isAccessible = accessibility == Accessibility.Accessible

        enum class Result {
            Retake,
            Successful,
            Unsuccessful,
        }
    }

    enum class Status {
        OnTime,
        Completed,
        Late,
        Unknown,
    }

    /**
     * Each subtype passes a name string equal to its own class name; only NotAvailable carries
     * extra data, its availabilityDate.
     */
    sealed class Accessibility(val name: String) {
        data object RequirementsNotMet : Accessibility("RequirementsNotMet")

        data object NotEnrolled : Accessibility("NotEnrolled")

        data object NoSession : Accessibility("NoSession")

        data object Linearity : Accessibility("Linearity")

        data object Accessible : Accessibility("Accessible")

        data class NotAvailable(val availabilityDate: Timestamp) : Accessibility("NotAvailable")

        data object Unknown : Accessibility("Unknown")
    }

    data class Requirement(
        val id: String,
        val result: StepTracking.Result?,
        val type: Path.Step.Type,
    )

    /**
     * This Step is separate from Path.Step, but it reuses Path.Step.Type, and its id is the key
     * both getStepTracking overloads match on.
     */
    data class Step(
        val type: Path.Step.Type,
        val id: String,
        val sessionId: String?,
        val isOptional: Boolean,
        val minScore: Double,
        val remainingAttempts: Int?,
    )
}
