/*
 * States of the course-picking screen: loading, failure, no courses at all, or the course cards
 * with per-card selection and whether Next may be pressed.
 */
package com.m360.mobile.challenge.ui.creation.course.model

import com.m360.mobile.design.TrainingUiModel

sealed class ChallengeCreationCourseUiModel {

    object Loading : ChallengeCreationCourseUiModel()

    object Failure : ChallengeCreationCourseUiModel()

    object NoCourses : ChallengeCreationCourseUiModel()

    data class Content(val courses: List<Course>, val isNextEnabled: Boolean) : ChallengeCreationCourseUiModel() {

        data class Course(val uiModel: TrainingUiModel, val isSelected: Boolean)
    }
}
