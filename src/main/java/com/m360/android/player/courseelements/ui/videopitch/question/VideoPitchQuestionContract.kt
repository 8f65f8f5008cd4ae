/*
 * Defines the agreement between the video-pitch question screen and its presenter. The presenter
 * pushes one of four screen states (Loading, Error, Unavailable or Content) through
 * View.setUiModel. Permission denial and attachment errors go to the view as separate one-off
 * calls instead. The Presenter extends the shared course-element presenter with the user's
 * actions: record, attach, remove, retry and send a video.
 */
package com.m360.android.player.courseelements.ui.videopitch.question

import android.content.Intent
import com.m360.android.design.AttachmentUiModel
import com.m360.android.design.list.PlaceholderViewUiModel
import com.m360.android.player.courseelements.ui.CourseElementContract
import com.m360.android.player.courseelements.ui.decription.model.QuestionDescriptionAndMedia

interface VideoPitchQuestionContract {
    sealed class UiModel {
        object Loading : UiModel()
        data class Error(val placeholderContent: PlaceholderViewUiModel) : UiModel()
        data class Unavailable(
            val question: String,
            val descriptionAndMedia: QuestionDescriptionAndMedia?,
        ) : UiModel()

        /**
         * By default a new Content shows the record buttons and hides send, with no error and no
         * attachment, so callers set only what differs.
         */
        data class Content(
            val question: String,
            val descriptionAndMedia: QuestionDescriptionAndMedia?,
            val isSendAnswerAvailable: Boolean = false,
            val isRecordButtonsAvailable: Boolean = true,
            val recordError: String? = null,
            val attachmentUiModel: AttachmentUiModel? = null,
            val canEditAnswer: Boolean,
        ) : UiModel()
    }

    interface View {
        fun setUiModel(uiModel: UiModel)
        fun showPermissionDenied(shouldShowSettingsButton: Boolean)
        fun showAttachmentError()
    }

    interface Presenter : CourseElementContract.Presenter {
        fun onRecordVideo()
        fun onAttachVideo()
        fun onSendAnswer()
        fun onAttachmentRemoved()
        /**
         * The view forwards the raw activity-result values unchanged, and the presenter decides
         * whether they belong to its picker request.
         */
        fun onAttachmentPickResult(requestCode: Int, resultCode: Int, data: Intent?)
        fun onSettings()
        fun onAttachmentRetry()
    }
}
