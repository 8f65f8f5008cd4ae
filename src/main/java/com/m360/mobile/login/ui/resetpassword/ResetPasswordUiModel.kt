/*
 * Immutable reset-password screen state, which the presenter replaces wholesale or derives with
 * copy.
 */
package com.m360.mobile.login.ui.resetpassword

data class ResetPasswordUiModel(
    val mail: String = "",
    val fieldError: String? = null,
    val bannerError: String? = null,
    val isLoading: Boolean = false,
    val isSuccessPopupDisplayed: Boolean = false,
)
