/*
 * Declares the presenter and view of a question description screen, and the three UI states the
 * presenter shows: Loading, Content or Error.
 */
package com.m360.android.player.courseelements.ui.decription

import com.m360.android.media.ui.mediapreview.model.MediaPreview
import com.m360.android.richtext.RichText

interface QuestionDescriptionContract {

    interface Presenter {
        fun start(description: RichText?, mediaId: String?)
        fun onOpenMedia()
    }

    interface View {
        fun setUiModel(uiModel: UiModel)
    }

    sealed class UiModel {
        object Loading : UiModel()
        /**
         * Either field may be null; the presenter leaves mediaPreview null when it was given no
         * media id.
         */
        data class Content(
            val description: RichText?,
            val mediaPreview: MediaPreview?
        ) : UiModel()

        object Error : UiModel()
    }

}
