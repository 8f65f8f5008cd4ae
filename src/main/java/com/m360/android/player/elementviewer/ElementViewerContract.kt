/*
 * Declares the presenter-view contract for showing one course element: the presenter is started
 * with Params naming the course, the element and its type, and it pushes Loading, Content or Error
 * states to the view.
 */
package com.m360.android.player.elementviewer

import com.m360.android.player.courseelements.core.entity.CourseElementEntity

interface ElementViewerContract {

    interface Presenter {
        fun start(params: Params)
    }

    interface View {
        /**
         * Sets a new UI model.
         */
        fun setUiModel(uiModel: UiModel)
    }

    sealed class UiModel {
        object Loading : UiModel()

        data class Content(
            val courseElement: CourseElementEntity
        ) : UiModel()

        object Error : UiModel()
    }

    data class Params(
        val courseId: String,
        val elementId: String,
        val elementType: CourseElementEntity.Type
    )
}
