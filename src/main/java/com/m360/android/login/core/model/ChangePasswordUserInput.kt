/*
 * Holds the old password, the new one typed twice, and terms acceptance.
 */
package com.m360.android.login.core.model

data class ChangePasswordUserInput(val oldPassword: String, val newPassword: String, val newPasswordRepeat: String, val isTermsAccepted: Boolean)
