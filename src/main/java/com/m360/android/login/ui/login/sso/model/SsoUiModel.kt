/*
 * Snapshot of SSO screen state: shown email, page address, loading flag.
 */
package com.m360.android.login.ui.login.sso.model

data class SsoUiModel(
    val mail: String?,
    val ssoUrl: String,
    val isLoading: Boolean
)
