/*
 * Immutable state the password screen renders: connectivity, email, inline error, SSO choices and
 * loading.
 */
package com.m360.android.login.ui.login.password.model

import com.m360.android.core.account.core.entity.Sso

internal data class PasswordUiModel(
    val isOffline: Boolean,
    val mail: String,
    val passwordError: String?,
    val ssos: List<Sso>,
    val isLoading: Boolean
)
