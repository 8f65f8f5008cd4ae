/*
 * Immutable view state holding a URL, its validation result, and button, progress and error flags.
 */
package com.m360.mobile.debug.ui.model

data class DeepLinkUiModel(
    val url: String,
    val result: String?,
    val isValidateEnabled: Boolean,
    val isInProgress: Boolean,
    val isError: Boolean,
    val isOpenButtonVisible: Boolean,
)
