/*
 * Declares a presenter interface that receives the screen's events and a view interface that the
 * presenter pushes a UI model or a selected course id into.
 */
package com.m360.mobile.challenge.ui.creation.course

import com.m360.mobile.challenge.ui.creation.course.model.ChallengeCreationCourseUiModel

interface ChallengeCreationCourseContract {

    interface Presenter {
        /**
         * Takes the group ids and the initial course id.
         */
        fun start(groupIds: List<String>, courseId: String)
        fun onSearchTextChanged(searchText: String)
        fun onCourseSelectionChanged(courseId: String)
        fun onRetry()
        fun onNext()
    }

    interface View {
        fun setUiModel(uiModel: ChallengeCreationCourseUiModel)
        fun setCourseSelected(courseId: String)
    }
}
