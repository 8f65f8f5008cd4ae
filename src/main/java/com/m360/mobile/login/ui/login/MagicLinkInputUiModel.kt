/*
 * Form state for requesting a magic link: login, button enablement, error and loading.
 */
package com.m360.mobile.login.ui.login

data class MagicLinkInputUiModel(
    val login: String = "",
    val isInputLoginButtonEnabled: Boolean = false,
    val error: String? = null,
    val isLoading: Boolean = false
)
