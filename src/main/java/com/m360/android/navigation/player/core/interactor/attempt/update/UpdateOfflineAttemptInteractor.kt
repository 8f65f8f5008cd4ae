/*
 * Records an attempt's progress locally on the IO dispatcher. It looks up the element at the
 * current progress index in the wrapper and hands that element's id, along with the percentage
 * done, to the repository.
 */
package com.m360.android.navigation.player.core.interactor.attempt.update

import com.m360.android.core.attempt.core.boundary.AttemptRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class UpdateOfflineAttemptInteractor(
    private val attemptRepository: AttemptRepository
) : UpdateAttemptInteractor {

    override suspend fun execute(request: UpdateAttemptInteractor.Request): UpdateAttemptInteractor.Response = withContext(Dispatchers.IO) {
        sendAttemptUpdate(request)
    }

    private fun sendAttemptUpdate(request: UpdateAttemptInteractor.Request): UpdateAttemptInteractor.Response {
        // If no element exists at currentIndex, nothing is written and Failure is returned.
        // Exceptions from the repository are not caught here and reach the caller.
        request.elementsWrapper.getElementAtIndex(request.attemptProgress.currentIndex)?.id?.let { elementId ->
            val percentageDone = request.attemptProgress.percentageDone
            attemptRepository.updateOfflineAttempt(
                request.attempt.id,
                elementId,
                percentageDone,
                request.attempt
            )

            return UpdateAttemptInteractor.Response.Success
        }

        return UpdateAttemptInteractor.Response.Failure
    }
}
