/*
 * Connects the shared attachment-picking contract to Android screens. Each pick method stores the
 * caller's callback and then does one of two things: it routes straight to a picker screen, or,
 * for camera capture, it first asks for runtime permissions inside the injected UI scope. The
 * chosen content comes back later through onResult. That method asks the navigator for the file,
 * checks the file's size on disk and hands the outcome to the stored callback. Only one callback
 * is kept, so a new request replaces one still waiting.
 */
package com.m360.android.attachments

import android.Manifest
import com.m360.android.util.PermissionChecker
import com.m360.mobile.attachments.core.AttachmentPicker
import com.m360.mobile.attachments.core.entity.AttachmentFile
import com.m360.mobile.attachments.core.interactor.ValidateFileSizeInteractor
import com.m360.mobile.util.ui.Strings
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class AndroidAttachmentPicker(
    uiScope: CoroutineScope,
    private val permissionChecker: PermissionChecker,
    private val attachmentPickerNavigator: AttachmentPickerNavigator,
    private val validateFileSizeInteractor: ValidateFileSizeInteractor,
) : CoroutineScope by uiScope, AttachmentPicker {

    /**
     * Last callback given to any pick method; onResult delivers only to this one, so it must be
     * set before the activity result arrives.
     */
    private var handler: ((AttachmentPicker.Result) -> Unit)? = null

    private val recordVideoPermissions = listOf(
        Manifest.permission.CAMERA,
        Manifest.permission.RECORD_AUDIO,
    )

    private val takePhotoPermissions = listOf(
        Manifest.permission.CAMERA,
    )

    override fun pickFile(handler: (AttachmentPicker.Result) -> Unit) {
        this.handler = handler
        attachmentPickerNavigator.routeToFilePicker()
    }

    override fun pickGallery(handler: (AttachmentPicker.Result) -> Unit) {
        this.handler = handler
        attachmentPickerNavigator.routeToGallery()
    }

    override fun pickVideoFromGallery(handler: (AttachmentPicker.Result) -> Unit) {
        this.handler = handler
        attachmentPickerNavigator.routeToVideoGallery()
    }

    /**
     * The permission check suspends, so it runs in a coroutine on the UI scope. A denial goes
     * straight to the given callback and no screen opens. Any response other than Granted or
     * Denied counts as a non-permanent denial.
     */
    override fun takePhoto(handler: (AttachmentPicker.Result) -> Unit) {
        this.handler = handler
        launch {
            when (val response = permissionChecker.check(PermissionChecker.Request(takePhotoPermissions))) {
                PermissionChecker.Response.Granted -> attachmentPickerNavigator.routeToPictureTaker()
                is PermissionChecker.Response.Denied -> handler(AttachmentPicker.Result.Denied(response.isPermissionPermanentlyDenied))
                else -> handler(AttachmentPicker.Result.Denied(false))
            }
        }
    }

    /**
     * Same flow as takePhoto, but video needs both camera and microphone permissions.
     */
    override fun recordVideo(handler: (AttachmentPicker.Result) -> Unit) {
        this.handler = handler
        launch {
            when (val response = permissionChecker.check(PermissionChecker.Request(recordVideoPermissions))) {
                PermissionChecker.Response.Granted -> attachmentPickerNavigator.routeToVideoRecorder()
                is PermissionChecker.Response.Denied -> handler(AttachmentPicker.Result.Denied(response.isPermissionPermanentlyDenied))
                else -> handler(AttachmentPicker.Result.Denied(false))
            }
        }
    }

    override suspend fun onResult(
        requestCode: Int,
        resultCode: Int,
        uriString: String?,
    ) {
        // A null file, for example from a cancelled picker, ends here and no callback is invoked.
        val file = attachmentPickerNavigator.getFileFromResult(requestCode, resultCode, uriString)
            ?: return
        if (handler != null) {
            validateFileSize(file).let { handler?.invoke(it) }
        }
    }

    /**
     * Measures the file by its local path; a too-big answer becomes a message formatted from
     * "max_file_size" with the actual and maximum sizes.
     */
    private fun validateFileSize(
        file: AttachmentFile,
    ): AttachmentPicker.Result = File(file.filePath).length()
        .let(validateFileSizeInteractor::invoke)
        .let { response ->
            when (response) {
                is ValidateFileSizeInteractor.Response.FileTooBig -> AttachmentPicker.Result.FileTooBig(
                    Strings.format(
                        "max_file_size",
                        response.size,
                        response.maxSize,
                    )
                )

                ValidateFileSizeInteractor.Response.Success -> AttachmentPicker.Result.Picked(attachmentFile = file)
            }
        }

}
