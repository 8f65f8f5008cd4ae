/*
 * Turns fetched courses and their authors into training cards, then wraps the loaded cards with
 * selection flags into the screen state the presenter publishes.
 */
package com.m360.mobile.challenge.ui.creation.course.presenter

import com.m360.mobile.challenge.ui.creation.course.model.ChallengeCreationCourseUiModel
import com.m360.mobile.course.core.entity.Course
import com.m360.mobile.course.core.entity.ICourse
import com.m360.mobile.course.ui.mapper.CourseToTrainingUiModelMapper
import com.m360.mobile.design.TrainingUiModel
import com.m360.mobile.id.Id
import com.m360.mobile.user.core.entity.IUser
import com.m360.mobile.user.core.entity.User

class ChallengeCreationCourseUiModelMapper(private val courseMapper: CourseToTrainingUiModelMapper) {

    fun mapCourses(courses: List<Course>, users: Map<Id<IUser>, User>): List<TrainingUiModel> {
        // Every course is mapped with the same author map from one fetch.
        return courses.map { course -> courseMapper.map(course, users) }
    }

    fun map(courses: List<TrainingUiModel>, selectedCourseId: Id<ICourse>?): ChallengeCreationCourseUiModel {
        // An empty list always yields NoCourses, never an empty Content.
        if (courses.isEmpty()) return ChallengeCreationCourseUiModel.NoCourses

        // Next is enabled whenever an id is selected, even one not in this list, e.g. a course
        // hidden by the current search.
        return ChallengeCreationCourseUiModel.Content(
            courses = courses.map { course ->
                ChallengeCreationCourseUiModel.Content.Course(
                    uiModel = course,
                    isSelected = course.trainingId.id == selectedCourseId?.raw
                )
            },
            isNextEnabled = selectedCourseId != null
        )
    }
}
