/*
 * Merges offline attempts cached on the device into a path's tracking. update reads the account
 * user and collects the ids of Course steps, then picks at most one offline attempt per course. It
 * raises a step's progress and result where that attempt is further along, and recomputes the path
 * progress. Finally it opens Linearity steps that follow an unbroken run of successful steps.
 * Every change is made on copies built with copy.
 */
package com.m360.mobile.path.core.interactor

import com.m360.mobile.account.core.boundary.AccountRepository
import com.m360.mobile.attempt.core.boundary.AttemptRepository
import com.m360.mobile.attempt.core.entity.Attempt
import com.m360.mobile.attempt.core.entity.AttemptContext
import com.m360.mobile.id.Id
import com.m360.mobile.id.toId
import com.m360.mobile.path.core.entity.Path
import com.m360.mobile.path.core.entity.PathSession
import com.m360.mobile.path.core.entity.PathTracking
import com.m360.mobile.user.core.entity.IUser
import com.m360.mobile.util.getOrNull
import com.m360.mobile.util.getOrThrow
import com.m360.mobile.util.map

class PathTrackingOfflineUpdater(
    private val accountUserRepository: AccountRepository,
    private val attemptRepository: AttemptRepository,
) {
    suspend fun update(pathTracking: PathTracking, mandatoryReplay: Boolean): PathTracking {
        val userId = accountUserRepository.getAccountUser().getOrThrow().id
        val sessionId = pathTracking.sessionId?.toId<PathSession>()
        // Only Course steps get a lookup, so other step types find no map entry and keep their
        // tracking.
        val courseIds = pathTracking.stepTrackings
            .filter { it.step.type == Path.Step.Type.Course }
            .map { it.step.id }
        val offlineAttemptByCourseIds =
            getMostRelevantOfflineAttempts(userId, sessionId, courseIds, mandatoryReplay)
        return pathTracking
            .complementWith(offlineAttemptByCourseIds)
            .adjustAccessibility()
    }

    private suspend fun getMostRelevantOfflineAttempts(
        userId: Id<IUser>,
        sessionId: Id<PathSession>?,
        courseIds: List<String>,
        mandatoryReplay: Boolean,
    ): Map<String, Attempt?> {
        // Cached attempts are read again for each course id; a failed read becomes null through
        // getOrNull, which leaves that step untouched.
        return courseIds.associateWith { courseId ->
            attemptRepository.getCachedAttempts(userId)
                .map { attempts ->
                    attempts.filter { it.context.courseId.raw == courseId }
                }
                .map { attempts ->
                    attempts.filter { it.isOffline }
                        .run {
                            // Attempts of the current session come first; other offline attempts only count without mandatory replay
                            if (sessionId == null) {
                                // With no session, mandatory replay discards every offline
                                // attempt, so the course gets null.
                                takeUnless { mandatoryReplay }.orEmpty()
                            } else {
                                // If no attempt matches the session, the fallback applies: with
                                // mandatoryReplay true the list is empty, and maxByOrNull then
                                // yields null.
                                filter {
                                    (it.context as? AttemptContext.Path)
                                        ?.pathSessionId == sessionId.raw
                                }.takeUnless { it.isEmpty() }
                                    ?: takeUnless { mandatoryReplay }.orEmpty()
                            }
                        }
                }
                .map { attempts -> attempts.maxByOrNull { it.modifiedAt } }
                .getOrNull()
        }
    }

    private fun PathTracking.complementWith(offlineAttempts: Map<String, Attempt?>): PathTracking {
        val newStepTrackings = stepTrackings.map { stepTracking ->
            offlineAttempts[stepTracking.step.id]?.let { stepTracking.complementWith(it) }
                ?: stepTracking
        }
        // Path progress never drops. A stored 40 with step progresses 100, 50 and 0 gives a mean
        // of 50, so 50 is kept. With no steps the average is NaN, whose toInt is 0.
        return copy(
            progress = maxOf(
                progress,
                newStepTrackings.map { it.progress }.average().toInt(),
            ),
            stepTrackings = newStepTrackings,
        )
    }

    private fun PathTracking.StepTracking.complementWith(
        offlineAttempt: Attempt,
    ): PathTracking.StepTracking {
        // Equal progress keeps the existing step, so an offline attempt only wins when it is
        // strictly further along.
        if (offlineAttempt.progress <= progress) return this
        val result = offlineAttempt.result?.toTrackingResult()
        return copy(
            status =
                if (result == null) {
                    // A missing attempt result, or WAIT (which maps to null), leaves the status
                    // Unknown and clears the step result; every other result marks the step
                    // Completed.
                    PathTracking.Status.Unknown
                } else {
                    PathTracking.Status.Completed
                },
            progress = offlineAttempt.progress,
            result = result,
        )
    }

    private fun PathTracking.adjustAccessibility(): PathTracking {
        // The flag starts true, so the first step can always open. With results Successful,
        // Unsuccessful and Successful, the third step receives false and stays as it was.
        val newStepTrackings = stepTrackings
            .fold(true to emptyList<PathTracking.StepTracking>()) { (isFullySucceededSoFar, newStepTrackings), stepTracking ->
                val newStepTracking = stepTracking.adjustAccessibility(isFullySucceededSoFar)
                (isFullySucceededSoFar && newStepTracking.result == PathTracking.StepTracking.Result.Successful) to newStepTrackings + newStepTracking
            }.second
        return copy(stepTrackings = newStepTrackings)
    }

    private fun PathTracking.StepTracking.adjustAccessibility(
        isFullySucceededSoFar: Boolean,
    ): PathTracking.StepTracking =
        copy(
            accessibility =
                if (accessibility == PathTracking.Accessibility.Linearity && isFullySucceededSoFar) {
                    PathTracking.Accessibility.Accessible
                } else {
                    accessibility
                },
        )
}

/**
 * WAIT has no step result, and a null result is what makes complementWith set status Unknown.
 */
private fun Attempt.Result.toTrackingResult(): PathTracking.StepTracking.Result? =
    when (this) {
        Attempt.Result.RETRY -> PathTracking.StepTracking.Result.Retake
        Attempt.Result.FAILED -> PathTracking.StepTracking.Result.Unsuccessful
        Attempt.Result.WAIT -> null
        Attempt.Result.SUCCESS -> PathTracking.StepTracking.Result.Successful
        Attempt.Result.FREE_ATTEMPT_MODULE -> PathTracking.StepTracking.Result.Successful
        Attempt.Result.OFFLINE_ATTEMPT_MODULE_SUCCESS -> PathTracking.StepTracking.Result.Successful
    }
