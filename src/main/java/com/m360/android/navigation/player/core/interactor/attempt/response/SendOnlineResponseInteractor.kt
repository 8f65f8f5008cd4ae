/*
 * Submits an answer to the server through the repository and wraps the returned correction in a
 * Success response. The answer is stored only after a non-null correction comes back. A null
 * result becomes ApiFailure with no exception, and an ApiErrorException thrown by the repository
 * becomes ApiFailure holding it; other exceptions are not caught. The work runs on the IO
 * dispatcher.
 */
package com.m360.android.navigation.player.core.interactor.attempt.response

import com.m360.android.core.attempt.core.boundary.QuestionAnswerRepository
import com.m360.android.core.network.api.ApiErrorException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class SendOnlineResponseInteractor(
    private val questionAnswerRepository: QuestionAnswerRepository,
) : SendResponseInteractor {

    override suspend fun execute(request: SendResponseInteractor.Request): SendResponseInteractor.Response =
        withContext(Dispatchers.IO) {
            try {
                sendResponse(request)
                    ?.let {
                        storeUserAnswer(request)
                        // success is taken from the server's correction, not from a local check as
                        // in the offline interactor.
                        SendResponseInteractor.Response.Success(
                            success = it.success,
                            serverResponse = it,
                            questionId = request.elementId,
                            questionType = request.questionType,
                        )
                    }
                    ?: SendResponseInteractor.Response.ApiFailure(exception = null)
            } catch (exception: ApiErrorException) {
                // Only ApiErrorException is turned into a failure response here; any other
                // exception leaves execute.
                SendResponseInteractor.Response.ApiFailure(exception)
            }
        }

    /**
     * onlineAttemptHash must be non-null for this path: the !! throws NullPointerException, which
     * the ApiErrorException catch in execute does not handle.
     */
    private fun sendResponse(request: SendResponseInteractor.Request) =
        questionAnswerRepository.sendResponse(
            questionAnswer = request.userAnswer,
            questionType = request.questionType,
            questionId = request.elementId,
            courseId = request.courseId,
            attemptId = request.attemptId,
            attemptHash = request.onlineAttemptHash!!,
            isQuestionChallengeSimpleFlow = request.isSimpleChallengeQuestion,
        )

    private fun storeUserAnswer(request: SendResponseInteractor.Request) {
        questionAnswerRepository.storeUserAnswer(
            answer = request.userAnswer,
            isOffline = true,
        )
    }
}
