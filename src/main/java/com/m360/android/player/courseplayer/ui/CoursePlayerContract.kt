/*
 * Pairs the course player presenter, which takes user events identified by course element ids,
 * with the view it drives through UI models, error popups and a close call.
 */
package com.m360.android.player.courseplayer.ui

import com.m360.android.design.PopupUiModel
import com.m360.android.player.courseplayer.ui.model.CoursePlayerUiModel

interface CoursePlayerContract {

    /**
     * Only programId may be null.
     */
    data class StartParams(val programId: String?, val courseId: String)

    interface Presenter {
        fun start(courseElementId: String?)
        fun onCourseElementSelected(courseElementId: String)
        fun onNext(courseElementId: String?)
        fun onQuestionAnswered(courseElementId: String?)
        fun onClose()
        fun onEndSelected()
    }

    interface View {
        fun setUiModel(uiModel: CoursePlayerUiModel)
        fun showErrorPopup(content: PopupUiModel)
        fun close(isCourseFinishedInPlayer: Boolean)
    }
}
