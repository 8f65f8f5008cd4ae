/*
 * Implements AttachmentPicker with every method doing nothing: no picker opens, no handler is ever
 * called, and onResult ignores its arguments, so callers never receive a result.
 */
package com.m360.android.attachments

import com.m360.mobile.attachments.core.AttachmentPicker

class NoOpAttachmentPicker : AttachmentPicker {
    override fun takePhoto(handler: (AttachmentPicker.Result) -> Unit) = Unit

    override fun recordVideo(handler: (AttachmentPicker.Result) -> Unit) = Unit

    override fun pickFile(handler: (AttachmentPicker.Result) -> Unit) = Unit

    override fun pickGallery(handler: (AttachmentPicker.Result) -> Unit) = Unit

    override fun pickVideoFromGallery(handler: (AttachmentPicker.Result) -> Unit) = Unit

    override suspend fun onResult(
        requestCode: Int,
        resultCode: Int,
        uriString: String?,
    ) = Unit
}
