/*
 * Launches a camera, document or gallery picker for the requested attachment type and turns the
 * picker's activity result back into an attachment type plus a path for the delegate.
 * routeToAttachmentPicker picks an intent and a request code, and onActivityResult uses that same
 * request code to recover which type was picked. The delegate both starts the activities and
 * receives the result, so it must be set before either entry point is called.
 */
package com.m360.android.flowcontroller

import android.app.Activity.RESULT_OK
import android.content.ContentResolver
import android.content.Intent
import android.net.Uri
import android.provider.MediaStore

import com.m360.android.forum.ui.createpost.CreatePostContract
import com.m360.android.forum.ui.createpost.model.Attachment
import com.m360.android.navigation.utils.camera.view.CameraActivity
import com.m360.android.util.FilePickerResultHandler

import javax.inject.Inject

class CreatePostFlowController @Inject constructor(
    contentResolver: ContentResolver,
) : CreatePostContract.FlowController {

    /**
     * Must be assigned before routeToAttachmentPicker or onActivityResult runs, because reading an
     * unset lateinit property throws UninitializedPropertyAccessException.
     */
    override lateinit var delegate: CreatePostContract.FlowController.Delegate

    private val filePickerResultHandler = FilePickerResultHandler(contentResolver)

    override fun routeToAttachmentPicker(attachmentType: Attachment.Type) {
        when (attachmentType) {
            Attachment.Type.PICTURE -> routeToPicturePicker()
            Attachment.Type.VIDEO -> routeToVideoPicker()
            Attachment.Type.FILE -> routeToFilePicker()
            Attachment.Type.GALLERY -> routeToGallery()
        }
    }

    // region private methods
    private fun routeToPicturePicker() {
        val intent = CameraActivity.newPhotoIntent(delegate.requireContext())
        delegate.startActivityForResult(intent, REQUEST_CODE_PICTURE)
    }

    private fun routeToVideoPicker() {
        val intent = CameraActivity.newVideoIntent(delegate.requireContext())
        delegate.startActivityForResult(intent, REQUEST_CODE_VIDEO)
    }

    private fun routeToFilePicker() {
        val getContentIntent = Intent(Intent.ACTION_GET_CONTENT)
            .setType("*/*")
            .addCategory(Intent.CATEGORY_OPENABLE)
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        delegate.startActivityForResult(getContentIntent, REQUEST_CODE_FILE)
    }

    private fun routeToGallery() {
        val intent = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
        delegate.startActivityForResult(intent, REQUEST_CODE_GALLERY)
    }
    // endregion

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Cancelled or failed results are dropped here, so the delegate hears nothing about them.
        if (resultCode == RESULT_OK) {
            val (attachmentType, uri) = when (requestCode) {
                // Camera results take the returned URI's path as is, while document and gallery
                // picks go through getLocalFilePath, which copies the content into a local file
                // and returns that file's path, or null if the copy yields nothing.
                REQUEST_CODE_PICTURE -> Attachment.Type.PICTURE to data?.data?.path
                REQUEST_CODE_VIDEO -> Attachment.Type.VIDEO to data?.data?.path
                REQUEST_CODE_FILE -> Attachment.Type.FILE to data?.data?.let(::getLocalFilePath)
                REQUEST_CODE_GALLERY -> Attachment.Type.GALLERY to data?.data?.let(::getLocalFilePath)
                // TODO: Clean that condition / flow controller
                else -> Attachment.Type.PICTURE to null
            }
            // Also skipped when the intent, its URI, its path or the local copy is null.
            uri?.let { delegate.onAttachmentPicked(attachmentType, it) }
        }
    }

    // region private methods
    private fun getLocalFilePath(uri: Uri): String? =
        filePickerResultHandler.copyContentToLocalFile(uri)?.path
    // endregion

    companion object {
        // TODO: Check those request codes are really uniques, ie not used somewhere else
        private const val REQUEST_CODE_PICTURE = 123
        /**
         * onActivityResult tells pickers apart only by these values, so each must stay different
         * from the others.
         */
        private const val REQUEST_CODE_VIDEO = 1234
        private const val REQUEST_CODE_FILE = 12345
        private const val REQUEST_CODE_GALLERY = 4369
    }
}
