/*
 * Holds the token text and the enabled, in-progress and error flags for token login.
 */
package com.m360.android.navigation.debug.model

internal data class LoginWithTokenUiModel(
    val token: String,
    val isEnabled: Boolean,
    val isInProgress: Boolean,
    val isError: Boolean,
)
