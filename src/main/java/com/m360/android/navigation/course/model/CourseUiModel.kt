/*
 * Screen states for one course: loading, failed without detail, or showing the mapped course
 * module content.
 */
package com.m360.android.navigation.course.model

import com.m360.android.navigation.program.modules.model.ModuleUiModel

sealed class CourseUiModel {
    object Loading : CourseUiModel()
    object Error : CourseUiModel()
    data class Content(val course: ModuleUiModel.Course) : CourseUiModel()
}
