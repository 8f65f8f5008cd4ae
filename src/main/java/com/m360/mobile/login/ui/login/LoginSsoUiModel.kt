/*
 * Immutable screen state for SSO login: SSO buttons, typed login, previously known logins, loading
 * and error.
 */
package com.m360.mobile.login.ui.login

data class LoginSsoUiModel(
    val ssos: List<SsoButtonUiModel> = emptyList(),
    val login: String = "",
    val knownLogins: List<String> = emptyList(),
    val isInputLoginButtonEnabled: Boolean = false,
    val showSelectSso: Boolean = false,
    val isLoading: Boolean = false,
    val error: String? = null,
)
