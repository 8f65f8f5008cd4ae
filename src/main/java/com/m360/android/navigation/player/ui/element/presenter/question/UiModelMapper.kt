/*
 * Maps a stored answer attachment to the row model the design list draws, and reads the upload
 * error message from the context's resources. The context is the mapper's only state.
 */
package com.m360.android.navigation.player.ui.element.presenter.question

import android.content.Context
import com.m360.android.R
import com.m360.android.core.attempt.core.entity.answer.Attachment
import com.m360.android.design.AttachmentUiModel

/** The video-pitch question's attachment row and upload error text. */
internal class UiModelMapper(private val context: Context) {

    /**
     * The name falls back from displayName to the file's name, then to an empty string when there
     * is no file, so fileName is never null.
     */
    fun getAttachmentUiModel(attachment: Attachment) = AttachmentUiModel(
        id = attachment.mediaId,
        fileName = attachment.displayName ?: attachment.file?.name.orEmpty(),
    )

    fun getUploadError(): String = context.getString(R.string.attachment_upload_error)
}
