/*
 * Turns an Attachment into the design-system AttachmentUiModel and supplies localized upload error
 * messages. The preview image is an Image object that chooses its source only when shown. It uses
 * the injected company id and media API base URL for uploaded videos.
 */
package com.m360.android.player.courseelements.ui.videopitch.question.presenter

import android.content.Context
import android.widget.ImageView
import com.m360.android.core.attachment.core.entity.Attachment
import com.m360.android.design.AttachmentUiModel
import com.m360.android.design.image.getGlideRequestManager
import com.m360.android.player.R
import com.m360.mobile.util.ui.Image
import javax.inject.Inject
import javax.inject.Named

class AttachmentUiModelMapper @Inject constructor(
    @Named("companyId") private val companyId: String,
    private val context: Context,
    @Named("media_api") private val mediaApiUrl: String,
) {

    /**
     * fileName falls back to an empty string when displayName is null. uploadProgress is set to
     * null, so the result describes an attachment that is not shown as uploading.
     */
    fun map(attachment: Attachment, isRemovable: Boolean = true) = AttachmentUiModel(
        id = attachment.mediaId,
        image = PreviewImage(attachment),
        fileName = attachment.displayName ?: "",
        uploadProgress = null,
        isRemovable = isRemovable,
    )

    /**
     * These getters look up the string on every access instead of caching it, so each read uses
     * the current context's resources.
     */
    val uploadError
        get() = context.getString(R.string.attachment_upload_error)

    val alreadyUploadingError
        get() = context.getString(R.string.video_pitch_already_uploading)

    val alreadyUploadedError
        get() = context.getString(R.string.video_pitch_already_uploaded)

    /**
     * Declared inner so that it can read the outer mapper's mediaApiUrl and companyId when
     * building the thumbnail URL.
     */
    private inner class PreviewImage(val attachment: Attachment) : Image {
        override fun showInto(imageView: ImageView, listener: Image.Listener?) {
            // A local file wins; otherwise the uploaded media's thumbnail is loaded from the API
            val path = attachment.file?.path
            // If there is no local path and the attachment is not uploaded, neither branch runs
            // and the ImageView is left unchanged.
            if (path != null) {
                // The request manager may be null, and the safe-call chain then skips the load
                // silently.
                imageView
                    .getGlideRequestManager()
                    ?.asBitmap()
                    ?.load(path)
                    ?.into(imageView)
            } else if (attachment.isUploaded()) {
                // thumbnail=true asks for a preview frame rather than the video itself, and the
                // company id scopes the request.
                val mediaUrl = "$mediaApiUrl/medias/get/videos/${attachment.mediaId}?company=$companyId&thumbnail=true"
                imageView
                    .getGlideRequestManager()
                    ?.load(mediaUrl)
                    ?.into(imageView)
            }
        }
    }
}
