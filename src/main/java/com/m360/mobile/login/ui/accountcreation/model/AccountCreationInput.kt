/*
 * Holds the user's typed form values, all starting empty or unchecked.
 */
package com.m360.mobile.login.ui.accountcreation.model

data class AccountCreationInput(
    val firstName: String = "",
    val lastName: String = "",
    val password: String = "",
    val isAgreeToTerms: Boolean = false,
)
