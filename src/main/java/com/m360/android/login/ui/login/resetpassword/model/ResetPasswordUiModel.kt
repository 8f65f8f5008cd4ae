/*
 * Immutable reset-password screen state: mail, optional error string resource, loading flag.
 */
package com.m360.android.login.ui.login.resetpassword.model

data class ResetPasswordUiModel(
    val mail: String,
    val mailErrorRes: Int?,
    val isLoading: Boolean
)
