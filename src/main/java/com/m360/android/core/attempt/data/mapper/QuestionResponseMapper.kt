/*
 * Maps a question response between the API object, its Realm record and the app model, and hands
 * the nested collected answer to CollectedAnswerMapper. When storing, the question type enum is
 * written as a string through RealmEnumMapper, and it is turned back into ApiQuestionType when
 * reading. The success flag is written to both the response and its collected answer.
 */
package com.m360.android.core.attempt.data.mapper

import com.m360.android.core.attempt.core.entity.QuestionResponse
import com.m360.android.core.attempt.data.api.entity.ApiQuestionResponse
import com.m360.android.core.attempt.data.realm.entity.RealmQuestionResponse
import com.m360.android.core.courseelement.core.entity.ApiQuestionType
import com.m360.android.core.utils.mapper.ObjectMapper
import com.m360.android.core.utils.realm.RealmEnumMapper

class QuestionResponseMapper :
    ObjectMapper<ApiQuestionResponse, RealmQuestionResponse, QuestionResponse>() {


    /**
     * One instance serves both directions. It is given the API question type so the stored answer
     * gets its type.
     */
    private val collectedAnswerMapper = CollectedAnswerMapper()

    override fun toModelObject(dbObject: RealmQuestionResponse): QuestionResponse {
        return QuestionResponse(
            dbObject.elementId,
            dbObject.questionId,
            dbObject.pollId,
            dbObject.company,
            dbObject.collectedAnswer?.let { collectedAnswerMapper.toModelObject(it) },
            dbObject.success,
            dbObject.attempt,
            RealmEnumMapper.stringToEnum(dbObject.qType, ApiQuestionType::class.java))
    }

    override fun toDBObject(
        apiObject: ApiQuestionResponse,
        copyOfOldDbObject: RealmQuestionResponse?
    ): RealmQuestionResponse {
        // Reuses the old record when one is supplied, so the fields below overwrite it in place.
        // Otherwise a fresh record is filled.
        return (copyOfOldDbObject ?: RealmQuestionResponse()).apply {
            // Element id falls back to the poll id when there is no question id
            elementId = apiObject.questionId ?: apiObject.pollId!!
            questionId = apiObject.questionId
            pollId = apiObject.pollId
            company = apiObject.company
            // Success is passed down so the nested Realm answer keeps the same flag as this
            // response.
            collectedAnswer = collectedAnswerMapper.toDBObject(apiObject.collectedAnswer, apiObject.questionType, apiObject.success)
            success = apiObject.success
            attempt = apiObject.attempt
            qType = RealmEnumMapper.enumToString(apiObject.questionType)
        }
    }
}
