/*
 * Holds change-password form state. Each nullable string is a message to show, with null meaning
 * none, and the defaults describe an idle form with validation disabled.
 */
package com.m360.mobile.login.ui.changepassword

data class ChangePasswordUiModel(
    val consentMessage: String? = null,
    val oldPasswordError: String? = null,
    val newPasswordError: String? = null,
    val repeatNewPasswordError: String? = null,
    val consentError: String? = null,
    val error: String? = null,
    val isLoading: Boolean = false,
    val isValidationButtonEnabled: Boolean = false
)
