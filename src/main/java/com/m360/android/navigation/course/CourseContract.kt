/*
 * The view gets no partial updates: every change arrives as one complete CourseUiModel, and start
 * is the presenter's only entry point.
 */
package com.m360.android.navigation.course

import com.m360.android.navigation.course.model.CourseUiModel

/**
 * Pairs the older free-course screen with CoursePresenter: the presenter loads the course to play
 * by its id and pushes each state to the view.
 */
interface CourseContract {

    interface View {
        fun setUiModel(uiModel: CourseUiModel)
    }

    interface Presenter {
        fun start(courseId: String)
    }
}
