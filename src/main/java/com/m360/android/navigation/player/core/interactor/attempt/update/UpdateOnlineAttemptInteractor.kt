/*
 * Sends an attempt's progress to the server through the repository on the IO dispatcher and maps
 * the outcome to a Response. A progress index equal to the item count goes straight to Success.
 * Otherwise the element at that index is resolved, checked for the simple challenge flag under the
 * course mode, and sent with the attempt hash. A missing element is logged to Crashlytics before
 * Failure is returned.
 */
package com.m360.android.navigation.player.core.interactor.attempt.update

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.m360.android.core.attempt.core.boundary.AttemptRepository
import com.m360.android.core.network.api.ApiErrorException
import com.m360.android.core.utils.exception.OperationFailedException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class UpdateOnlineAttemptInteractor(
    private val attemptRepository: AttemptRepository
) : UpdateAttemptInteractor {

    override suspend fun execute(request: UpdateAttemptInteractor.Request): UpdateAttemptInteractor.Response = withContext(Dispatchers.IO) {
        return@withContext when {
            // For example, itemsNumber 5 with currentIndex 5 makes no repository call and reports
            // Success.
            request.attemptProgress.currentIndex == request.attemptProgress.itemsNumber ->
                UpdateAttemptInteractor.Response.Success
            else -> sendAttemptUpdate(request)
        }
    }

    private fun sendAttemptUpdate(request: UpdateAttemptInteractor.Request): UpdateAttemptInteractor.Response {
        val elementId = request.elementsWrapper.getElementAtIndex(request.attemptProgress.currentIndex)?.id

        if (elementId == null) {
            logException(request)
            return UpdateAttemptInteractor.Response.Failure
        } else {
            val isSimpleChallengeQuestion = request.elementsWrapper.isSimpleChallengeQuestion(elementId, request.courseMode)

            return try {
                attemptRepository.updateOnlineAttempt(
                    request.attempt.id,
                    elementId,
                    request.attempt.hash!!,
                    isSimpleChallengeQuestion,
                    request.attempt
                )
                UpdateAttemptInteractor.Response.Success
            } catch (exception: ApiErrorException) {
                UpdateAttemptInteractor.Response.ApiFailure(exception)
            } catch (exception: OperationFailedException) {
                UpdateAttemptInteractor.Response.Failure
            }
        }
    }

    private fun logException(request: UpdateAttemptInteractor.Request) {
        FirebaseCrashlytics.getInstance().log("#1917: index: ${request.attemptProgress.currentIndex}, itemsNumber: ${request.attemptProgress.itemsNumber}" +
            "course: ${request.attempt.course}, attempt: ${request.attempt.id}"
        )
        // The preceding log message is included with this recorded non-fatal report, so the index,
        // item count, course and attempt id appear alongside it.
        FirebaseCrashlytics.getInstance().recordException(ElementRangeException())
    }

    private class ElementRangeException : Exception()
}
