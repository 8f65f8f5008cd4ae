/*
 * Carries fixed account-creation values; only lang and toDeactivateAt may be null.
 */
package com.m360.mobile.login.ui.accountcreation.model

data class AccountCreationParams(
    val signToken: String,
    val lang: String?,
    val mail: String,
    val company: String,
    val toDeactivateAt: String?,
)
