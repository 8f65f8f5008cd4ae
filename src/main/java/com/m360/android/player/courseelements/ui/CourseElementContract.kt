/*
 * Declares the contracts of a course element screen: a presenter started with or without an
 * existing attempt, a navigator for moving on or closing, and shared argument keys.
 */
package com.m360.android.player.courseelements.ui

import com.m360.android.player.courseelements.core.entity.CourseElementEntity

interface CourseElementContract {

    interface Presenter {
        fun startWithAttempt(courseElementId: String)
        fun startWithoutAttempt(courseId: String, elementId: String, elementType: CourseElementEntity.Type)
    }

    interface Navigator {
        fun onNext(courseElementId: String)
        fun onClose()
        fun onQuestionAnswered(courseElementId: String)
    }

    /**
     * Bundle keys, so code writing and reading fragment arguments agrees on names.
     */
    object FragmentArgs {
        const val COURSE_ID = "courseId"
        const val ELEMENT_ID = "elementId"
        const val IS_VIEWER = "isViewer"
        const val ELEMENT_TYPE = "elementType"
    }
}
