/*
 * Declares what a course element screen needs from its presenter and navigator, and the mode it
 * runs in. The presenter is started with the element, its type, its course and a Mode. The
 * Navigator methods have the same names and parameters as the InCourseElementNavigation cases.
 */
package com.m360.mobile.player.courseelements.ui

import com.m360.mobile.attempt.core.entity.AttemptNextStep
import com.m360.mobile.attempt.core.entity.IAttempt
import com.m360.mobile.course.core.entity.CourseElementType
import com.m360.mobile.course.core.entity.ICourse
import com.m360.mobile.course.core.entity.ICourseElement
import com.m360.mobile.id.Id

interface CourseElementContract {

    interface Presenter {
        fun start(
            elementId: Id<ICourseElement>,
            elementType: CourseElementType,
            courseId: Id<ICourse>,
            mode: Mode
        )
    }

    interface Navigator {
        fun onNext(courseElementId: String)
        fun onRetry()
        fun onReview()
        fun onClose(nextStep: AttemptNextStep? = null)
        fun onQuestionAnswered(courseElementId: String)
        fun onShareMedia(path: String, isPdf: Boolean)
        fun onMediaIsNotDownloaded(isPdf: Boolean)
    }

    /**
     * Each mode fixes three values: the attempt id, isActive and whether social actions are
     * enabled; only Player takes all three from its caller.
     */
    sealed class Mode {

        abstract val attemptId: Id<IAttempt>?
        abstract val isActive: Boolean
        abstract val isSocialActionsEnabled: Boolean

        data class Challenge(
            override val attemptId: Id<IAttempt>,
        ) : Mode() {
            override val isActive: Boolean = true
            override val isSocialActionsEnabled = false
        }

        /**
         * Retry carries a correction id instead of an attempt, so its attemptId is always null.
         */
        data class Retry(
            val correctionId: String,
        ) : Mode(){
            override val attemptId: Id<IAttempt>? = null
            override val isActive: Boolean = true
            override val isSocialActionsEnabled = false
        }

        object Viewer : Mode() {
            override val attemptId: Id<IAttempt>? = null
            override val isActive: Boolean = false
            override val isSocialActionsEnabled = true
        }

        data class Player(
            override val attemptId: Id<IAttempt>,
            override val isActive: Boolean,
            override val isSocialActionsEnabled: Boolean
        ) : Mode()
    }
}
