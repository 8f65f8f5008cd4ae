/*
 * Immutable record of one correction that refers to its question, session, course and submissions
 * by string id.
 */
package com.m360.mobile.validations.validations.core.entity

import com.m360.mobile.util.Timestamp

/**
 * isSuccess is nullable and stays null unless given.
 */
data class CorrectionEntity(
    val id: String,
    val authorId: String,
    val questionType: String,
    val questionTitle: String,
    val questionId: String,
    val sessionId: String,
    val courseId: String,
    val answerDate: Timestamp,
    val submissionIds: List<String>,
    val tutors: List<String>,
    val isSuccess: Boolean? = null,
)
