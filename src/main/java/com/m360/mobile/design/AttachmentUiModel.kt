/*
 * Holds display state for one attachment: file name, optional image, upload progress or error, and
 * whether it is removable.
 */
package com.m360.mobile.design

import com.m360.mobile.util.ui.Image

data class AttachmentUiModel(
    val id: String? = null,
    val image: Image? = null,
    val fileName: String,
    val uploadProgress: Int? = null,
    val uploadError: String? = null,
    val isRemovable: Boolean = true,
)
