/*
 * Holds an attachment's file name, optional id and image, upload progress or error, and
 * removability.
 */
package com.m360.android.design

import com.m360.mobile.util.ui.Image

data class AttachmentUiModel(
    val id: String? = null,
    val image: Image? = null,
    val fileName: String,
    val uploadProgress: Int? = null,
    val uploadError: String? = null,
    val isRemovable: Boolean = true
)
