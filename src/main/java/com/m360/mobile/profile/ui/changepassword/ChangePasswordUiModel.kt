/*
 * Immutable state for a three-field password change form, with a loading flag and a general error;
 * the defaults give an empty form with no errors.
 */
package com.m360.mobile.profile.ui.changepassword

data class ChangePasswordUiModel(
    val isLoading: Boolean = false,
    val error: String? = null,
    val currentPasswordField: PasswordField = PasswordField(),
    val newPasswordField: PasswordField = PasswordField(),
    val confirmPasswordField: PasswordField = PasswordField()
) {
    /**
     * isError and error are separate fields, so a field can be flagged without a message.
     */
    data class PasswordField(
        val value: String = "",
        val isError: Boolean = false,
        val error: String? = null
    )
}
