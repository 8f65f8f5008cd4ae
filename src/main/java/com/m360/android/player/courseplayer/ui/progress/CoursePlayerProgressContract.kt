/*
 * Defines the progress screen's view and presenter roles: the presenter starts from a program and
 * course id, then sends Loading, Started or Failed models to the view and can ask it to close.
 */
package com.m360.android.player.courseplayer.ui.progress

internal interface CoursePlayerProgressContract {
    interface View {
        fun setUiModel(uiModel: UiModel)

        fun close()
    }

    interface Presenter {
        fun start(params: Params)

        fun onClose()
    }

    data class Params(
        val programId: String?,
        val courseId: String
    )

    sealed class UiModel {
        object Loading : UiModel()

        data class Started(
            val spentTime: Long,
            val progress: Int
        ) : UiModel()

        object Failed: UiModel()
    }
}
