/*
 * Immutable state for a login and password form; the defaults give an empty, idle, online form
 * with no error.
 */
package com.m360.mobile.login.ui.login

data class LoginPasswordUiModel(
    val login: String = "",
    val knownLogins: List<String> = emptyList(),
    val password: String = "",
    val isInputPasswordButtonEnabled: Boolean = false,
    val error: String? = null,
    val isLoading: Boolean = false,
    val isOffline: Boolean = false,
)
