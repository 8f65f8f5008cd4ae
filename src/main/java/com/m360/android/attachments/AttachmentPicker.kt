/*
 * Checks runtime permissions for an attachment action and, when they are granted, routes the user
 * to a file picker, gallery, camera or video recorder, later passing the chosen file path to a
 * caller-supplied callback. Each pick method launches in the injected UI scope, stores its
 * callback in the shared handler, asks PermissionChecker for that action's permission list, and
 * then either navigates or reports Denied at once. The picked path comes back only through
 * onActivityResult, which the host must forward. That path goes to whichever callback the most
 * recent pick call stored.
 */
package com.m360.android.attachments

import android.Manifest
import android.content.Intent
import com.m360.android.util.PermissionChecker
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Handles pickup of attachments, photos and video (record or pick up from gallery).
 *
 */
class AttachmentPicker @Inject constructor(
        uiScope: CoroutineScope,
        private val permissionChecker: PermissionChecker,
        private val attachmentPickerNavigator: AttachmentPickerNavigator
): CoroutineScope by uiScope {
    /**
     * Holds only the latest callback, overwritten by every pick call. It is lateinit, so
     * onActivityResult must check isInitialized before using it.
     */
    private lateinit var handler: (Result) -> Unit

    /**
     * Adds RECORD_AUDIO to the photo permissions, since recording captures sound as well as
     * images.
     */
    private val recordVideoPermissions
            = listOf(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO)

    private val takePhotoPermissions
            = listOf(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)

    /**
     * Shared by pickFile, pickGallery and pickVideoFromGallery.
     */
    private val filePickerPermissions = listOf(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)

    /**
     * Result of the attachment pickup: permission denied or a picked file path.
     */
    sealed class Result {
        // permanently is copied from the checker's isPermissionPermanentlyDenied. Responses other
        // than Granted or Denied always yield false.
        data class Denied(val permanently: Boolean): Result()
        // filePath is the path that the navigator's getFileFromResult extracts from the activity
        // result.
        data class Picked(val filePath: String): Result()
    }

    /**
     * Returns the launched Job. The callback is stored before the permission check, so a later
     * result reaches it. On denial the callback runs immediately. When permission is granted, it
     * runs only after onActivityResult.
     */
    fun pickFile(handler: (Result) -> Unit) =
            launch {
                this@AttachmentPicker.handler = handler
                // Any response that is neither Granted nor Denied falls to the else branch and is
                // reported as Denied(false).
                when (val response = permissionChecker.check(PermissionChecker.Request(filePickerPermissions))) {
                    PermissionChecker.Response.Granted -> {
                        attachmentPickerNavigator.routeToFilePicker()
                    }
                    is PermissionChecker.Response.Denied -> {
                        handler(Result.Denied(response.isPermissionPermanentlyDenied))
                    }
                    else -> handler(Result.Denied(false))
                }
            }

    fun pickGallery(handler: (Result) -> Unit) =
            launch {
                this@AttachmentPicker.handler = handler
                when (val response = permissionChecker.check(PermissionChecker.Request(filePickerPermissions))) {
                    PermissionChecker.Response.Granted -> {
                        attachmentPickerNavigator.routeToGallery()
                    }
                    is PermissionChecker.Response.Denied -> {
                        handler(Result.Denied(response.isPermissionPermanentlyDenied))
                    }
                    else -> handler(Result.Denied(false))
                }
            }

    fun pickVideoFromGallery(handler: (Result) -> Unit) =
            launch {
                this@AttachmentPicker.handler = handler
                when (val response = permissionChecker.check(PermissionChecker.Request(filePickerPermissions))) {
                    PermissionChecker.Response.Granted -> {
                        attachmentPickerNavigator.routeToVideoGallery()
                    }
                    is PermissionChecker.Response.Denied -> {
                        handler(Result.Denied(response.isPermissionPermanentlyDenied))
                    }
                    else -> handler(Result.Denied(false))
                }
            }

    /**
     * Unlike the gallery pickers, this requests CAMERA as well.
     */
    fun takePhoto(handler: (Result) -> Unit) =
            launch {
                this@AttachmentPicker.handler = handler
                when (val response = permissionChecker.check(PermissionChecker.Request(takePhotoPermissions))) {
                    PermissionChecker.Response.Granted -> {
                        attachmentPickerNavigator.routeToPictureTaker()
                    }
                    is PermissionChecker.Response.Denied -> {
                        handler(Result.Denied(response.isPermissionPermanentlyDenied))
                    }
                    else -> handler(Result.Denied(false))
                }
            }

    /**
     * Uses the widest permission list: CAMERA, storage and RECORD_AUDIO.
     */
    fun recordVideo(handler: (Result) -> Unit) =
            launch {
                this@AttachmentPicker.handler = handler
                when (val response = permissionChecker.check(PermissionChecker.Request(recordVideoPermissions))) {
                    PermissionChecker.Response.Granted -> {
                        attachmentPickerNavigator.routeToVideoRecorder()
                    }
                    is PermissionChecker.Response.Denied -> {
                        handler(Result.Denied(response.isPermissionPermanentlyDenied))
                    }
                    else -> handler(Result.Denied(false))
                }
            }

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The callback runs only when getFileFromResult returns a non-null result with a non-null
        // filePath. Cancelled or unrecognised results therefore produce no callback at all, not
        // even a Denied.
        launch { attachmentPickerNavigator.getFileFromResult(requestCode, resultCode, data?.dataString)?.filePath?.let { filePath -> if (::handler.isInitialized) handler(Result.Picked(filePath)) } }
    }
}
