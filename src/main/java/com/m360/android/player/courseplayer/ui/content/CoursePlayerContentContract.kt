/*
 * Contract for the content screen. The presenter requests content, and the view receives an
 * element, a correction, completion or an error message that is already text.
 */
package com.m360.android.player.courseplayer.ui.content

import com.m360.android.player.courseelements.core.entity.CorrectionEntity
import com.m360.android.player.courseelements.core.entity.CourseElementEntity

interface CoursePlayerContentContract {
    interface View {
        fun show(courseElement: CourseElementEntity)
        fun show(correction: CorrectionEntity)

        fun showCourseCompleted()
        fun showError(error: String)
    }

    interface Presenter {
        /**
         * The presenter passes the id unchanged, or null when omitted, into Request.Start.
         */
        fun start(startCourseElementId: String? = null)
        fun onNext()
    }

    interface Navigator {
        fun onNext()
    }
}
