/*
 * Holds a correction record for an answered question, whose outcome fields default to null, and
 * builds submission-count text for a list of ids.
 */
package com.m360.mobile.validations.core.entity

import com.m360.mobile.course.core.entity.CourseElement
import com.m360.mobile.id.Id
import com.m360.mobile.user.core.entity.IUser
import com.m360.mobile.util.Timestamp
import com.m360.mobile.util.ui.Strings

data class Correction(
    val id: String,
    val authorId: String,
    val questionType: CourseElement.QuestionType?,
    val questionTitle: String,
    val questionId: String,
    val sessionId: String?,
    val courseId: String,
    val answerDate: Timestamp,
    val submissionIds: List<String>,
    val tutors: List<String>,
    val isSuccess: Boolean? = null,
    val correctorId: Id<IUser>? = null,
    val correctionDate: Timestamp? = null,
    val toAssess: Boolean,
    val attempt: String,
    val isAssessor: Boolean,
)

/**
 * Passes current, or the list size when current is null, then the size: three ids with current 1
 * give 1 and 3.
 */
fun List<String>.mapSubmissionText(current: Int? = null): String = Strings.format(
    "submission_count",
    current ?: size,
    size,
)
