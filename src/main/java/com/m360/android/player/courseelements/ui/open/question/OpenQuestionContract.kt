/*
 * Sets the contract between the open-question screen and its presenter. The view receives whole
 * UiModel states and permission-denied notices. The presenter receives the user's actions on the
 * text answer and its attachments. UiModel has four states: loading, editable content, unavailable
 * question and error placeholder.
 */
package com.m360.android.player.courseelements.ui.open.question

import android.content.Intent
import com.m360.android.design.AttachmentUiModel
import com.m360.android.design.list.PlaceholderViewUiModel
import com.m360.android.player.courseelements.ui.CourseElementContract
import com.m360.android.player.courseelements.ui.decription.model.QuestionDescriptionAndMedia
import com.m360.mobile.util.ui.Image

interface OpenQuestionContract {

    interface View {

        fun setUiModel(model: UiModel)

        /**
         * The flag tells the view whether the denial is permanent or not.
         */
        fun showPermissionDenied(isPermissionPermanentlyDenied: Boolean)
    }

    /**
     * Extends the shared course-element presenter with answer-editing and attachment actions;
     * remove and retry address an attachment by its string id.
     */
    interface Presenter : CourseElementContract.Presenter {
        fun onSendAnswer()
        fun onAnswerTextChanged(text: String)
        fun onAttachFile()
        fun onRecordVideo()
        fun onTakePhoto()
        /**
         * Receives the request code, result code and result Intent of a finished activity, in the
         * form Android delivers them; data may be null.
         */
        fun onAttachmentPickResult(requestCode: Int, resultCode: Int, data: Intent?)
        fun onAttachmentRemove(attachmentId: String)
        fun onAttachmentUploadRetry(attachmentId: String)
    }

    sealed class UiModel {

        object Loading : UiModel()

        /**
         * Separate flags let text input, file upload, sending and editing be switched
         * independently of one another.
         */
        data class Content(
            /**
             * The question label.
             */
            val question: String,
            /**
             * Helper text fields and media.
             */
            val descriptionAndMedia: QuestionDescriptionAndMedia?,
            val authorImage: Image?,
            /**
             * The answer field's content.
             */
            val answerText: String?,
            val answerAttachments: List<AttachmentUiModel>,
            val isTextInputEnabled: Boolean,
            val isFileUploadEnabled: Boolean,
            val isSendAnswerEnabled: Boolean,
            val canEditAnswer: Boolean,
        ) : UiModel()

        /**
         * Holds only the question and its description, with no answer fields.
         */
        data class Unavailable(
            val question: String,
            val descriptionAndMedia: QuestionDescriptionAndMedia?,
        ) : UiModel()

        data class Error(
            val placeholderContent: PlaceholderViewUiModel,
        ) : UiModel()
    }
}
