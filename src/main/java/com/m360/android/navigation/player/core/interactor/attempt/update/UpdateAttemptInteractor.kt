/*
 * Declares the contract for saving an attempt's progress. A caller builds a Request and gets back
 * a sealed Response, so it can branch on every outcome with an exhaustive when. The offline and
 * online implementations below fill in this contract.
 */
package com.m360.android.navigation.player.core.interactor.attempt.update

import com.m360.android.core.attempt.core.entity.Attempt
import com.m360.android.core.network.api.ApiErrorException
import com.m360.mobile.program.core.entity.ApiCourseMode
import com.m360.android.navigation.player.core.entity.AttemptProgress
import com.m360.android.navigation.player.core.interactor.course.elements.CourseElementsWrapper

/**
 * Interactor which updates an attempt with the current progress.
 */
interface UpdateAttemptInteractor {

    suspend fun execute(request: Request): Response

    data class Request(
        val attempt: Attempt,
        val attemptProgress: AttemptProgress,
        val elementsWrapper: CourseElementsWrapper,
        val courseMode: ApiCourseMode
    )

    sealed class Response {

        object Success : Response()

        object Failure : Response()

        /**
         * Carries the ApiErrorException caught from the repository, so the caller can inspect the
         * server error, unlike the plain Failure.
         */
        data class ApiFailure(val exception: ApiErrorException) : Response()
    }
}
