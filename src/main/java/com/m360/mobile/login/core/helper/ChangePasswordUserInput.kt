/*
 * Plain holder of the four change-password form values checked together.
 */
package com.m360.mobile.login.core.helper

data class ChangePasswordUserInput(
    val oldPassword: String,
    val newPassword: String,
    val newPasswordRepeat: String,
    val isTermsAccepted: Boolean
)
