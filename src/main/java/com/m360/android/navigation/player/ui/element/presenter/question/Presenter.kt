/*
 * Drives a video answer to a question: it checks permissions before opening the camera or file
 * picker, accepts picked files by extension, copies them into the upload directory and uploads
 * them when the course is played online. The domain `attachment` and the displayed
 * `attachmentUiModel` are replaced together. Each progress, success or error step copies the UI
 * model and pushes it to the view. Each new upload first cancels any previous one. `isAnswerValid`
 * reads the same state to decide whether the answer can be submitted.
 */
package com.m360.android.navigation.player.ui.element.presenter.question

import android.Manifest
import com.m360.android.core.account.core.interactor.CheckPermissionInteractor
import com.m360.android.core.attempt.core.entity.answer.Attachment
import com.m360.android.core.courseelement.core.interactor.LoadMediaInteractor
import com.m360.android.core.upload.core.entity.UploadError
import com.m360.android.core.upload.core.interactor.UploadInteractor
import com.m360.android.core.utils.file.MediaPathProvider
import com.m360.android.design.AttachmentUiModel
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

internal class Presenter(
    private val view: QuestionVideoPitchController,
    private val uiScope: CoroutineScope,
    private val uiModelMapper: UiModelMapper,
    private val permissionChecker: CheckPermissionInteractor,
    private val uploader: UploadInteractor,
    private val mediaLoader: LoadMediaInteractor,
    private val mediaPathProvider: MediaPathProvider
) {
    /**
     * Null means there is no answer yet. It can be read from outside but is changed only by this
     * presenter.
     */
    var attachment: Attachment? = null
        private set
    /**
     * Last model shown to the view. All later updates copy it, so while it is null no progress or
     * error is displayed.
     */
    private var attachmentUiModel: AttachmentUiModel? = null
    /**
     * Kept so that a newer upload or a retry can cancel the running coroutine.
     */
    private var uploadJob: Job? = null

    private val recordVideoPermissions = listOf(
        Manifest.permission.CAMERA,
        Manifest.permission.WRITE_EXTERNAL_STORAGE,
        Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.RECORD_AUDIO
    )

    private val attachVideoPermissions = Manifest.permission.WRITE_EXTERNAL_STORAGE

    /**
     * Compared exactly against `File.extension`, so "clip.MP4" gives "MP4", which is not in the
     * list and is rejected.
     */
    private val validVideoExtensions = listOf(
        "3gp", "avi", "flv", "m2ts", "m4v", "mov", "mkv", "mp4",
        "mpeg", "mpg", "mts", "vob", "webm", "wmv"
    )

    /**
     * Stays true until `start` runs, so `start` should come before any answer is set or picked.
     */
    private var isPlayingCourseOnline: Boolean = true

    fun start(isInProgram: Boolean, isPlayingCourseOnline: Boolean) {
        this.isPlayingCourseOnline = isPlayingCourseOnline

        if (isInProgram)
            view.showNoAttachment()
        else
            view.showNotInProgram()
    }

    /**
     * Sets the answered attachment (ie: when the answer is received from Server)
     * Starts an upload only if it isn't uploaded yet and the course is played online
     */
    fun setAnsweredAttachment(attachment: Attachment, isAnswerSent: Boolean) {
        // The display name is fetched before the UI model is built, so the mapper sees the name on
        // the attachment.
        uiScope.launch {
            fetchAttachmentDisplayNameIfNecessary(attachment)

            this@Presenter.attachment = attachment
            val uiModel = uiModelMapper.getAttachmentUiModel(attachment)
            view.showAnsweredAttachment(uiModel, isAnswerSent)
            this@Presenter.attachmentUiModel = uiModel

            // Offline play keeps the answer local; an already uploaded answer is only shown.
            if (!attachment.isUploaded && isPlayingCourseOnline)
                uploadAttachment(attachment)

            view.answersUpdated()
        }
    }

    private suspend fun fetchAttachmentDisplayNameIfNecessary(attachment: Attachment) {
        // If the name is missing and the load is not a Success, the name is set to null and the
        // mapper gets no name.
        if (attachment.displayName != null) return

        val response = mediaLoader.load(attachment.mediaId)

        val displayName = (response as? LoadMediaInteractor.Response.Success)?.media?.name

        attachment.displayName = displayName
    }

    /**
     * Returns the Job so callers can wait on or cancel the check. A response that is neither
     * Granted nor Denied does nothing.
     */
    fun onRecordVideoClick(): Job {
        return uiScope.launch {
            val permissionResponse = permissionChecker.check(CheckPermissionInteractor.Request(recordVideoPermissions))
            if (permissionResponse is CheckPermissionInteractor.Response.Granted)
                view.showCamera()
            else if (permissionResponse is CheckPermissionInteractor.Response.Denied)
                view.showPermissionDenied(permissionResponse.isPermissionPermanentlyDenied)
        }
    }

    fun onAttachVideoClick(): Job {
        return uiScope.launch {
            // Picking a file asks only for the storage write permission, unlike recording, which
            // asks for four.
            val permissionResponse = permissionChecker.check(CheckPermissionInteractor.Request(attachVideoPermissions))
            if (permissionResponse is CheckPermissionInteractor.Response.Granted)
                view.showFilePicker()
            else if (permissionResponse is CheckPermissionInteractor.Response.Denied)
                view.showPermissionDenied(permissionResponse.isPermissionPermanentlyDenied)
        }
    }

    fun onAttachmentPicked(filePath: String) {
        if (isAttachmentValid(filePath))
            onAttachmentValidated(filePath)
        else
            view.showAttachmentError()
    }

    /**
     * A path without a dot has no matching extension and goes to the error branch.
     */
    private fun isAttachmentValid(filePath: String): Boolean {
        val extension = File(filePath).extension
        return extension in validVideoExtensions
    }

    private fun onAttachmentValidated(filePath: String) {
        // The copy overwrites any file with the same name in the upload directory. It throws if
        // the source file is missing.
        val file = copyFile(filePath)
        attachment = Attachment.Factory.createOfflineAttachment(file).also {
            val uiModel = uiModelMapper.getAttachmentUiModel(it)
            view.showAttachment(uiModel)
            attachmentUiModel = uiModel
        }
        view.answersUpdated()

        if (isPlayingCourseOnline)
            attachment?.let { uploadAttachment(it) }
    }

    private fun copyFile(filePath: String): File {
        val input = File(filePath)
        val output = File(mediaPathProvider.mediaToUploadDir, input.name)
        return input.copyTo(output, overwrite = true)
    }

    private fun uploadAttachment(attachment: Attachment) {
        // Both the interactor's transfer and this presenter's coroutine are stopped, so an older
        // upload cannot report into the new state.
        uploader.cancel()
        uploadJob?.cancel()

        // Progress is reset to 0 before the new transfer starts.
        attachmentUiModel = attachmentUiModel?.let {
            val newUiModel = it.copy(uploadProgress = 0)
            view.showAttachment(newUiModel)
            newUiModel
        }

        val progressListener = object : UploadInteractor.ProgressListener {
            override fun onUploadProgress(progress: Int) {
                attachmentUiModel = attachmentUiModel?.let {
                    val newUiModel = it.copy(uploadProgress = progress)
                    view.showAttachment(newUiModel)
                    newUiModel
                }
            }
        }

        // Returns before launching when the attachment has no local file.
        val filePath = attachment.file?.path ?: return

        uploadJob = uiScope.launch {
            val response = uploader.upload(
                UploadInteractor.Request(
                    filePath = filePath
                ),
                progressListener
            )

            // Response types other than Success and Failure leave the state unchanged.
            if (response is UploadInteractor.Response.Success)
                onAttachmentUploaded(response.mediaId)
            else if (response is UploadInteractor.Response.Failure)
                onAttachmentUploadFailed(response.error)
        }
    }

    private fun onAttachmentUploaded(mediaId: String) {
        // Storing the server id on the current attachment lets the answer carry the uploaded
        // media.
        attachment?.mediaId = mediaId
        attachmentUiModel = attachmentUiModel?.let {
            val newUiModel = it.copy(id = mediaId, uploadProgress = 100)
            view.showAttachment(newUiModel)
            newUiModel
        }
        view.answersUpdated()
    }

    private fun onAttachmentUploadFailed(uploadError: UploadError) {
        // A cancelled upload drops the answer entirely. Any other error keeps it, shows an error
        // with no progress, and allows a retry.
        if (uploadError == UploadError.CANCELLED) {
            attachment = null
            attachmentUiModel = null
            view.showNoAttachment()
        } else {
            attachmentUiModel = attachmentUiModel?.let {
                val newUiModel = it.copy(uploadProgress = null, uploadError = uiModelMapper.getUploadError())
                view.showAttachment(newUiModel)
                newUiModel
            }
        }
    }

    fun onAttachmentRemoveClick() {
        // Stops the transfer before clearing, so no progress arrives for the removed answer.
        uploader.cancel()
        attachment = null
        attachmentUiModel = null
        view.showNoAttachment()
        view.answersUpdated()
    }

    fun onAttachmentUploadRetryClick() {
        // Does nothing when there is no attachment.
        attachment?.let { attachment ->
            uploadAttachment(attachment)
        }
    }

    fun isAnswerValid(): Boolean {
        // Offline, any attachment is enough. Online, the attachment must also report that it is
        // uploaded.
        return attachment !== null && (!isPlayingCourseOnline || attachment!!.isUploaded)
    }
}
