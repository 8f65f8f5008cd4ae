/*
 * Defines the media element screen contract: the presenter sends Loading, Error or Content to the
 * View through setUiModel, and the View reports user actions back through onOpenMedia and onNext.
 */
package com.m360.android.player.courseelements.ui.media

import com.m360.android.design.list.PlaceholderViewUiModel
import com.m360.android.media.ui.mediapreview.model.MediaPreview
import com.m360.android.player.courseelements.ui.CourseElementContract
import com.m360.mobile.util.ui.Image

internal interface MediaContract {

    sealed class UiModel {
        object Loading : UiModel()

        data class Error(val placeholderContent: PlaceholderViewUiModel) : UiModel()

        /**
         * Title, embed URL and image are nullable, so the View must handle each being absent.
         */
        data class Content(
            val title: String?,
            val mediaPreview: MediaPreview,
            val embedMediaUrl: String?,
            val image: Image?,
            val isNextEnabled: Boolean,
        ) : UiModel()
    }

    interface View {

        fun setUiModel(uiModel: UiModel)
    }

    interface Presenter : CourseElementContract.Presenter {

        fun onOpenMedia()

        fun onNext()
    }
}
