/*
 * Composes the login screen by calling LoginContent in the scope of the given activity.
 */
package com.m360.android.login.ui.login

import androidx.compose.runtime.Composable

internal class LoginActivityOnCreateContent(
    private val activity: LoginActivity,
) {
    @Composable
    operator fun invoke(): Unit = with(activity) {
        LoginContent()
    }
}
