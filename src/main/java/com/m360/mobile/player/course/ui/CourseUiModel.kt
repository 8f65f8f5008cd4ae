/*
 * Lists the three states the course screen renders. These are loading, an error wrapping a mapped
 * error model, and content carrying the attempt id, attempt context, course model and a start
 * flag.
 */
package com.m360.mobile.player.course.ui

import com.m360.mobile.attempt.core.entity.AttemptContext
import com.m360.mobile.attempt.core.entity.IAttempt
import com.m360.mobile.design.ErrorUiModel
import com.m360.mobile.design.ModuleUiModel
import com.m360.mobile.id.Id

sealed class CourseUiModel {
    object Loading : CourseUiModel()
    data class Error(val error: ErrorUiModel) : CourseUiModel()
    data class Content(
        val attemptId: Id<IAttempt>?,
        val attemptContext: AttemptContext,
        val course: ModuleUiModel.Course,
        val shouldStartCourse: Boolean
    ) : CourseUiModel()
}
