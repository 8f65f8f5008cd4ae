/*
 * Maps each stored attempt on a course to a Progress and keeps the highest one by
 * Progress.Comparator. GetProgramProgress reuses the same attempt mapping.
 */
package com.m360.android.core.training.core.interactor

import com.m360.android.core.attempt.core.boundary.AttemptRepository
import com.m360.android.core.attempt.core.entity.ApiModuleResult
import com.m360.android.core.attempt.core.entity.Attempt
import com.m360.android.core.training.core.entity.Progress
import javax.inject.Inject

/**
 * The progress the user's stored attempts on a course give: the furthest of them, null when there
 * is none.
 */
class GetCourseProgress @Inject constructor(
    private val attemptRepository: AttemptRepository,
) {

    fun get(courseId: String, userId: String): Progress? =
        attemptRepository.getCourseAttempts(courseId, userId)
            .map { it.toProgress() }
            .maxWithOrNull(Progress.Comparator())
}

/**
 * Both success results count as Success, and FAILED counts as Failure. Any other result keeps the
 * attempt's own percentage, so an attempt still under way at 30 gives Running(30).
 */
internal fun Attempt.toProgress(): Progress = when (result) {
    ApiModuleResult.SUCCESS, ApiModuleResult.OFFLINE_ATTEMPT_MODULE_SUCCESS -> Progress.Success
    ApiModuleResult.FAILED -> Progress.Failure
    else -> Progress.Running(progress)
}
