/*
 * Holds screen state: four optional error texts, an optional dismiss callback and two flags, all
 * defaulting to null or false.
 */
package com.m360.mobile.login.ui.accountcreation.model

data class AccountCreationUiModel(
    val firstNameError: String? = null,
    val lastNameError: String? = null,
    val passwordError: String? = null,
    val alertError: String? = null,
    val errorDismiss: (() -> Unit)? = null,
    val isLoading: Boolean = false,
    val isSsoRedirectionAlertDisplayed: Boolean = false,
)
