/*
 * Immutable view state for token entry, with enabled, progress and error flags.
 */
package com.m360.mobile.debug.ui.model

data class LoginWithTokenUiModel(
    val token: String,
    val isEnabled: Boolean,
    val isInProgress: Boolean,
    val isError: Boolean,
)
