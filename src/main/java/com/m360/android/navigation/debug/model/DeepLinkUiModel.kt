/*
 * Holds the entered URL, an optional result text and the flags that drive the deep-link controls.
 */
package com.m360.android.navigation.debug.model

internal data class DeepLinkUiModel(
    val url: String,
    val result: String?,
    val isValidateEnabled: Boolean,
    val isInProgress: Boolean,
    val isError: Boolean,
    val isOpenButtonVisible: Boolean,
)
