/*
 * Wraps M360Theme for login screens. It defaults to the light theme and to a LoginColorCustomizer
 * built from the composition's current context, and a caller can override either.
 */
@file:JvmName("LoginColorCustomizerKt")

package com.m360.android.login.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import com.m360.android.design.compose.theme.M360Theme
import com.m360.mobile.design.ColorCustomizer

@Composable
fun M360LoginTheme(
    darkTheme: Boolean = false,
    customizer: ColorCustomizer = LoginColorCustomizer(LocalContext.current),
    content: @Composable () -> Unit
) {
    M360Theme(
        darkTheme = darkTheme,
        customizer = customizer,
        content = content
    )
}
