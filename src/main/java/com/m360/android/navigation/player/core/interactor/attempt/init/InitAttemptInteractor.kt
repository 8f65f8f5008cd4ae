/*
 * Contract for preparing a player attempt: a request naming the user, an optional program, the
 * course and whether to start yields Success, a program redirect or Failure.
 */
package com.m360.android.navigation.player.core.interactor.attempt.init

import com.m360.android.core.attempt.core.entity.Attempt

interface InitAttemptInteractor {

    sealed class Response {

        data class Success(
            val attempt: Attempt,
        ) : Response()

        data class RedirectToProgram(
            val programId: String,
        ) : Response()

        object Failure : Response()
    }

    data class Request(
        val userId: String,
        val programId: String?,
        val courseId: String,
        val shouldStart: Boolean,
    )

    suspend fun execute(request: Request): Response
}
