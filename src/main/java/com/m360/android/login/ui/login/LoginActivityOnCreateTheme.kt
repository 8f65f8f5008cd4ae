/*
 * Wraps the activity's login content in M360LoginTheme, so the whole screen composes inside that
 * theme.
 */
package com.m360.android.login.ui.login

import androidx.compose.runtime.Composable
import com.m360.android.login.ui.M360LoginTheme

internal class LoginActivityOnCreateTheme(
    private val activity: LoginActivity,
) {
    @Composable
    operator fun invoke(): Unit = M360LoginTheme {
        LoginActivityOnCreateContent(activity)()
    }
}
