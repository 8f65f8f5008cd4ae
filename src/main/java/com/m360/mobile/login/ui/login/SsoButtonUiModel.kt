/*
 * Holds the target url and label of one SSO login button.
 */
package com.m360.mobile.login.ui.login

data class SsoButtonUiModel(
    val url: String,
    val text: String,
)
