/*
 * Defines the contract that both the online and the offline answer submitters implement. Callers
 * build a Request, call the suspending execute, and branch on the sealed Response.
 */
package com.m360.android.navigation.player.core.interactor.attempt.response

import com.m360.android.core.attempt.data.realm.entity.answer.RealmCollectedAnswer
import com.m360.android.core.courseelement.core.entity.ApiQuestionType
import com.m360.android.core.courseelement.data.realm.entity.correction.RealmCorrection
import com.m360.android.core.network.api.ApiErrorException

/**
 * Submits a user's answer to a question and returns the resulting correction.
 */
interface SendResponseInteractor {

    /**
     * onlineAttemptHash may be null for the offline implementation, which never reads it; the
     * online implementation requires it to be set.
     */
    data class Request(
        val attemptId: String,
        val onlineAttemptHash: String?,
        val courseId: String,
        val elementId: String,
        val questionType: ApiQuestionType,
        val userAnswer: RealmCollectedAnswer,
        val isSimpleChallengeQuestion: Boolean,
    )

    sealed class Response {
        /**
         * Returned by the offline implementation when the repository has no correction for the
         * question.
         */
        object MissingContentFailure : Response()
        /**
         * exception is null when the online call returned no correction rather than throwing.
         */
        data class ApiFailure(val exception: ApiErrorException?) : Response()
        /**
         * success is nullable; the offline path fills it from QuestionChecker and the online path
         * from the returned correction.
         */
        data class Success(
            val success: Boolean?,
            val serverResponse: RealmCorrection,
            val questionId: String,
            val questionType: ApiQuestionType,
        ) : Response()
    }

    suspend fun execute(request: Request): Response
}
