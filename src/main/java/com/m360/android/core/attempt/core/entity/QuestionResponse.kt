/*
 * Records one element's response within an attempt: its question or poll, the collected answer,
 * the question type and a success flag that may be null.
 */
package com.m360.android.core.attempt.core.entity

import com.m360.android.core.attempt.core.entity.answer.CollectedAnswer
import com.m360.android.core.courseelement.core.entity.ApiQuestionType

data class QuestionResponse(
    val elementId: String,
    val questionId: String?,
    val pollId: String?,
    val company: String?,
    val collectedAnswer: CollectedAnswer?,
    val success: Boolean?,
    val attempt: String?,
    val qType: ApiQuestionType?
)
