/*
 * Contract for closing an attempt: a Request bundles the attempt, its progress, user, course,
 * optional program and minimum score, and the sealed Response separates a module result, an API
 * error and a plain failure, so callers can match it exhaustively.
 */
package com.m360.android.navigation.player.core.interactor.attempt.close

import com.m360.android.core.attempt.core.entity.ApiModuleResult
import com.m360.android.core.attempt.core.entity.Attempt
import com.m360.android.core.network.api.ApiErrorException
import com.m360.android.navigation.player.core.entity.AttemptProgress

interface CloseAttemptInteractor {

    suspend fun execute(request: Request): Response

    data class Request(
        val attempt: Attempt,
        val attemptProgress: AttemptProgress,
        val userId: String,
        val programId: String?,
        val courseId: String,
        val minScore: Int
    )

    sealed class Response {
        data class Success(val result: ApiModuleResult) : Response()
        data class ApiFailure(val exception: ApiErrorException) : Response()
        object Failure : Response()
    }
}
