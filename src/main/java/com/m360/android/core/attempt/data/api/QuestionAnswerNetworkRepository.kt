/*
 * Fetches the server's correction for a question or poll and posts a user's answer, each as a
 * blocking execute() against the injected backend. Posting hands the building of the call to
 * SendResponseCallFactory, which receives every input, including the attempt id and the heartbeat
 * hash.
 */
package com.m360.android.core.attempt.data.api

import com.m360.android.core.attempt.data.realm.entity.answer.RealmCollectedAnswer
import com.m360.android.core.courseelement.core.entity.ApiQuestionType
import com.m360.android.core.courseelement.data.api.entity.correction.ApiCorrection
import com.m360.android.core.network.apiinterface.Service360Interface
import com.m360.android.core.network.requireSuccess
import java.io.IOException
import javax.inject.Inject

class QuestionAnswerNetworkRepository @Inject constructor(
    val backend: Service360Interface
) {

    @Throws(IOException::class)
    fun getServerQuestionAnswer(questionId: String, courseId: String): ApiCorrection? {
        // Only success is required, not a body: body() gives null when a successful response has
        // none, so callers must handle a null correction.
        val responseCall = backend.getQuestionCorrection(questionId, courseId).execute()
        return responseCall.requireSuccess().body()
    }

    @Throws(IOException::class)
    fun getServerPollAnswer(pollId: String, courseId: String): ApiCorrection? {
        // Same handling as the question lookup, against the poll endpoint.
        return backend.getPollCorrection(pollId, courseId)
            .execute()
            .requireSuccess()
            .body()
    }

    /** Posts the answer in the request shape of its type; a successful response without a body yields null. */
    @Throws(IOException::class)
    fun sendResponse(
        userAnswer: RealmCollectedAnswer,
        questionType: ApiQuestionType,
        questionId: String,
        courseId: String,
        attemptId: String,
        hash: String,
        isSimpleChallengeQuestion: Boolean,
    ): ApiCorrection? =
        SendResponseCallFactory(backend, userAnswer, questionType, questionId, courseId, attemptId, hash, isSimpleChallengeQuestion)
            .createSendResponseCall()
            .execute()
            .requireSuccess()
            .body()
}
