/*
 * Grades an answer without a server call, using a correction already held by the repository.
 * execute looks the correction up, then stores the answer, checks it with QuestionChecker and
 * records the verdict on the attempt. If no correction is found, nothing is stored or recorded and
 * MissingContentFailure is returned. All repository calls run on the IO dispatcher.
 */
package com.m360.android.navigation.player.core.interactor.attempt.response

import com.m360.android.core.attempt.core.boundary.QuestionAnswerRepository
import com.m360.android.core.courseelement.data.realm.entity.correction.RealmCorrection
import com.m360.android.navigation.player.core.utils.QuestionChecker
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class SendOfflineResponseInteractor(
    private val questionAnswerRepository: QuestionAnswerRepository,
) : SendResponseInteractor {

    override suspend fun execute(request: SendResponseInteractor.Request) = withContext(Dispatchers.IO) {
        // The correction is fetched first, so a missing correction stops before the answer is
        // stored; after that, storeUserAnswer runs before buildSuccessResponse, whose also block
        // adds the answer to the attempt.
        getCorrection(request)
            ?.let {
                storeUserAnswer(request)
                buildSuccessResponse(request, correction = it)
            }
            ?: SendResponseInteractor.Response.MissingContentFailure
    }

    private fun storeUserAnswer(request: SendResponseInteractor.Request) {
        questionAnswerRepository.storeUserAnswer(
            answer = request.userAnswer,
            isOffline = true,
        )
    }

    /**
     * forceRefresh is false, so the repository is not asked to refresh; a null here leads to
     * MissingContentFailure in execute.
     */
    private fun getCorrection(request: SendResponseInteractor.Request): RealmCorrection? =
        questionAnswerRepository.getCorrection(
            elementId = request.elementId,
            courseId = request.courseId,
            questionType = request.questionType,
            forceRefresh = false,
        )

    /**
     * The success flag comes from QuestionChecker comparing the collected answer with the stored
     * correction, and that correction is also returned as serverResponse.
     */
    private fun buildSuccessResponse(
        request: SendResponseInteractor.Request,
        correction: RealmCorrection,
    ) = SendResponseInteractor.Response.Success(
        success = QuestionChecker(
            qType = request.questionType,
            correction = correction,
            realmCollectedAnswer = request.userAnswer,
        ).isSuccess(),
        serverResponse = correction,
        questionId = request.elementId,
        questionType = request.questionType,
    ).also {
        // Runs inside also, after Success is built, so it.success carries the QuestionChecker
        // verdict into the attempt's record of this answer.
        questionAnswerRepository.addUserAnswer(
            attemptId = request.attemptId,
            success = it.success,
            userAnswer = request.userAnswer,
        )
    }
}
