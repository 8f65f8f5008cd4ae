package com.m360.android.core.attempt.core.boundary

import com.m360.android.core.attachment.core.entity.Attachment
import com.m360.android.core.attempt.core.entity.answer.CollectedAnswer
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
}
