/*
 * Fetches one question by id through QuestionApi, unwraps the response with getOrThrow and maps it
 * to a QuestionEntity. Any thrown exception comes back as a failed Result.
 */
package com.m360.mobile.validations.validations.data

import com.m360.mobile.validations.validations.core.boundary.QuestionRepository
import com.m360.mobile.validations.validations.core.entity.QuestionEntity
import com.m360.mobile.util.getOrThrow
import com.m360.mobile.validations.data.api.courses.ApiQuestion
import com.m360.mobile.validations.data.api.courses.QuestionApi

class ApiQuestionRepository(private val questionApi: QuestionApi) : QuestionRepository {

    override suspend fun getQuestion(questionId: String): Result<QuestionEntity> = runCatching {
        questionApi.getQuestion(questionId).getOrThrow().toQuestionEntity()
    }
}

/**
 * Maps the API's _id to the entity's id.
 */
fun ApiQuestion.toQuestionEntity(): QuestionEntity {
    return QuestionEntity(
        id = _id,
        name = name,
        description = description
    )
}
