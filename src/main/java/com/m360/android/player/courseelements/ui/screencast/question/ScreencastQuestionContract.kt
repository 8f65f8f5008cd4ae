/*
 * The screen contract for a screencast question. The presenter pushes one of three UiModel states
 * to the View through setUiModel: Loading while fetching, Content with the question, optional
 * description and media, a placeholder and an optional attachment, or Error holding a placeholder.
 */
package com.m360.android.player.courseelements.ui.screencast.question

import com.m360.android.design.AttachmentUiModel
import com.m360.android.design.list.PlaceholderViewUiModel
import com.m360.android.player.courseelements.ui.CourseElementContract
import com.m360.android.player.courseelements.ui.decription.model.QuestionDescriptionAndMedia

interface ScreencastQuestionContract {
    sealed class UiModel {
        data class Content(
            val question: String,
            val descriptionAndMedia: QuestionDescriptionAndMedia?,
            val placeholderContent: PlaceholderViewUiModel,
            val attachment: AttachmentUiModel?,
        ) : UiModel()

        object Loading : UiModel()
        data class Error(val placeholderContent: PlaceholderViewUiModel) : UiModel()
    }

    interface View {
        fun setUiModel(uiModel: UiModel)
    }

    /**
     * Adds nothing of its own, so the start methods the presenter overrides are declared in
     * CourseElementContract.Presenter or its supertypes.
     */
    interface Presenter: CourseElementContract.Presenter
}
