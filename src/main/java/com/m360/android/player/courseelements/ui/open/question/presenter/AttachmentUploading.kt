package com.m360.android.player.courseelements.ui.open.question.presenter

import com.m360.android.design.AttachmentUiModel

/**
 * The attachment as its upload (re)starts: no progress yet and no error from an earlier try.
 */
internal fun AttachmentUiModel.uploading() = copy(uploadProgress = 0, uploadError = null)
