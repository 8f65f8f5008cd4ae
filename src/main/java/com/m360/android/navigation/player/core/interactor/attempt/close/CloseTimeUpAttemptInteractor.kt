/*
 * Contract for closing an attempt when its time is up; the request carries the attempt, its
 * progress, user, course, optional program and minimum score.
 */
package com.m360.android.navigation.player.core.interactor.attempt.close

import com.m360.android.core.attempt.core.entity.Attempt
import com.m360.android.navigation.player.core.entity.AttemptProgress

interface CloseTimeUpAttemptInteractor {
    suspend fun execute(request: Request)

    data class Request(
        val attempt: Attempt,
        val attemptProgress: AttemptProgress,
        val userId: String,
        val programId: String?,
        val courseId: String,
        val minScore: Int
    )
}
