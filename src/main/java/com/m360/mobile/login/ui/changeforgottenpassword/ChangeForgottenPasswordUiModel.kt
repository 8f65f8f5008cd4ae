/*
 * Holds screen state for setting a forgotten password. hasPasswordError is derived from
 * passwordError at construction, so each copy recomputes it.
 */
package com.m360.mobile.login.ui.changeforgottenpassword

import com.m360.mobile.design.ErrorUiModel

data class ChangeForgottenPasswordUiModel(
    val password1: String = "",
    val password2: String = "",
    val passwordError: String? = null,
    val isConfirmButtonEnabled: Boolean = false,
    val isLoading: Boolean = false,
    val error: ErrorUiModel? = null,
) {
    val hasPasswordError = passwordError != null
}
