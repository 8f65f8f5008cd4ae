package com.m360.android.login.ui.accountcreation.model

/**
 * A null error means that field currently shows no error.
 */
data class AccountCreationUiModel(
        val firstNameError: String?,
        val lastNameError: String?,
        val passwordError: String?,
        val isLoading: Boolean
)
