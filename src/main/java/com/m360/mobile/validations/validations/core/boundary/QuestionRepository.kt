/*
 * Boundary that loads one question by ID, reporting failure through Result.
 */
package com.m360.mobile.validations.validations.core.boundary

import com.m360.mobile.validations.validations.core.entity.QuestionEntity

interface QuestionRepository {
    suspend fun getQuestion(questionId: String): Result<QuestionEntity>
}
