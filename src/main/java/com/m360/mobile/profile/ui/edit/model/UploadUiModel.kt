package com.m360.mobile.profile.ui.edit.model

/**
 * @param progress Null if not uploading or indeterminate.
 */
data class UploadUiModel(
	val uploadingFilePath: String,
	val isUploaded: Boolean,
	val isProcessing: Boolean,
	val progress: Int?,
)
