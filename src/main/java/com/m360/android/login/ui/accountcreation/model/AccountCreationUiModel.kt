/*
 * Screen state for account creation, whose defaults describe a form with no errors and no loading.
 */
package com.m360.android.login.ui.accountcreation.model

data class AccountCreationUiModel(
        val firstNameError: String? = null,
        val lastNameError: String? = null,
        val passwordError: String? = null,
        val isLoading: Boolean = false
)
