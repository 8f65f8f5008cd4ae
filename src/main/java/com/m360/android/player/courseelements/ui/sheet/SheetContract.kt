/*
 * Declares the sheet element's view–presenter contract: the view receives one whole UI state at a
 * time, and the presenter extends the shared course element presenter with media and next actions.
 */
package com.m360.android.player.courseelements.ui.sheet

import com.m360.android.design.list.PlaceholderViewUiModel
import com.m360.android.media.ui.mediapreview.model.MediaPreview
import com.m360.android.player.courseelements.ui.CourseElementContract
import com.m360.android.richtext.RichText

interface SheetContract {

    sealed class UiModel {
        /**
         * Every field except the next-button flag is nullable.
         */
        data class Content(
            val title: String?,
            val content: RichText?,
            val media: MediaPreview?,
            val isNextEnabled: Boolean,
        ) : UiModel()

        object Loading : UiModel()

        data class Error(val placeholderContent: PlaceholderViewUiModel) : UiModel()
    }

    interface View {
        fun setUiModel(uiModel: UiModel)
    }

    interface Presenter : CourseElementContract.Presenter {
        fun onOpenMedia()
        fun onNext()
    }
}
