package com.m360.android.core.attempt.core.boundary

import com.m360.android.core.attachment.core.entity.Attachment
import com.m360.android.core.attempt.core.entity.answer.CollectedAnswer
import com.m360.android.core.attempt.data.realm.entity.answer.RealmCollectedAnswer
import com.m360.android.core.network.api.ApiErrorException
import com.m360.android.core.courseelement.core.entity.ApiQuestionType
import com.m360.android.core.courseelement.data.realm.entity.correction.RealmCorrection

@Deprecated("Use QuestionsRepository from the player module instead")
interface QuestionAnswerRepository {
    /**
     * Null means no answers could be read for the attempt, which differs from an empty list.
     */
    fun getUserAnswers(attemptId: String): List<CollectedAnswer>?
    fun getCorrection(questionId: String?, pollId: String?, courseId: String, success: Boolean?, forceRefresh: Boolean): RealmCorrection?
    fun getCorrection(elementId: String, courseId: String, questionType: ApiQuestionType, forceRefresh: Boolean): RealmCorrection?
    fun updateAndGetAttachment(oldMediaId: String, newMediaId: String): Attachment?

    fun getUserAnswer(attemptId: String, elementId: String): RealmCollectedAnswer?
    /** The correction stored on the device for the question, without asking the server. */
    fun getOfflineCorrection(questionId: String): RealmCorrection?
    fun isUserAnswerSent(attemptId: String, elementId: String): Boolean
    /** Stores the answer; an answer stored with isOffline true is the one the player sent. */
    fun storeUserAnswer(answer: RealmCollectedAnswer, isOffline: Boolean)
    /** Adds the graded answer to the stored attempt. */
    fun addUserAnswer(attemptId: String, success: Boolean?, userAnswer: RealmCollectedAnswer)
    /** Sends the answer to the server; returns its correction, stored, or null when none came. */
    @Throws(ApiErrorException::class)
    fun sendResponse(questionAnswer: RealmCollectedAnswer, questionType: ApiQuestionType, questionId: String, courseId: String,
        attemptId: String, attemptHash: String, isQuestionChallengeSimpleFlow: Boolean): RealmCorrection?
}
