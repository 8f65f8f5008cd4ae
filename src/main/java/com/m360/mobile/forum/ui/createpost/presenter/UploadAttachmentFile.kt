/*
 * Uploads an attachment file to the selected group's media collection and passes each upload
 * status to the presenter's attachment callbacks.
 */
package com.m360.mobile.forum.ui.createpost.presenter

import com.m360.mobile.forum.ui.createpost.model.Attachment
import com.m360.mobile.media.core.entity.MediaSource
import com.m360.mobile.media.core.entity.MediaToUpload
import com.m360.mobile.media.core.interactor.UploadInteractor

internal suspend fun CreatePostPresenter.uploadAttachmentFile(attachment: Attachment) {
    val mediaToUpload = MediaToUpload.fromFile(attachment.filePath)
    val targetId = MediaSource(selectedGroupId.raw, MediaSource.Collection.Group)
    val request = UploadInteractor.Request(
        mediaToUpload,
        targetId,
        getMediaLanguage(),
    )
    val uploadStatusFlow = uploader.upload(request)
    // collect suspends until the upload flow ends. UploadedAndProcessing is reported as 100
    // percent progress, before Success supplies the media id.
    uploadStatusFlow.collect { status ->
        when (status) {
            is UploadInteractor.Status.Success -> onAttachmentUploaded(status.mediaId)
            UploadInteractor.Status.UploadedAndProcessing -> onAttachmentUploading(100)
            is UploadInteractor.Status.Uploading -> onAttachmentUploading(status.progress)
            is UploadInteractor.Status.Failure -> onAttachmentUploadFailed()
        }
    }
}
