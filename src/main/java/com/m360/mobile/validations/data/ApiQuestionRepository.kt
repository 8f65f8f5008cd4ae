/*
 * Adapts QuestionApi to the QuestionRepository boundary. A fetched ApiQuestion is converted to a
 * Question entity, and an error from the API is passed through unchanged as the second side of the
 * Either.
 */
package com.m360.mobile.validations.data

import com.m360.mobile.util.Either
import com.m360.mobile.validations.core.boundary.QuestionRepository
import com.m360.mobile.validations.core.entity.Question
import com.m360.mobile.validations.data.api.courses.ApiQuestion
import com.m360.mobile.validations.data.api.courses.QuestionApi

class ApiQuestionRepository(
    private val questionApi: QuestionApi,
) : QuestionRepository {

    override suspend fun getQuestion(questionId: String): Either<Question, Throwable> =
        when (val result = questionApi.getQuestion(questionId)) {
            is Either.First -> Either.first(result.value.toQuestionEntity())
            is Either.Second -> Either.second(result.value)
        }
}

/**
 * Copies the API's _id, name and nullable description into the entity, and reads no other fields.
 */
private fun ApiQuestion.toQuestionEntity() = Question(
    id = _id,
    name = name,
    description = description,
)
