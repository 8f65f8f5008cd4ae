/*
 * Holds the state shown on the change-password screen: consent terms text, per-field password
 * errors and a loading flag.
 */
package com.m360.android.login.ui.login.changepassword.model

import android.text.Spanned

internal data class ChangePasswordUiModel(
    val explicitConsentTermsHtml: Spanned?,
    val oldPasswordError: String?,
    val newPasswordError: String?,
    val repeatNewPasswordError: String?,
    val isLoading: Boolean
)
