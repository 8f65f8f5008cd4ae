package com.m360.mobile.managerdashboard.ui.item.view

import android.content.res.Configuration
import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import com.m360.android.design.compose.theme.M360Theme

/**
 * Renders a component in the light and the dark theme.
 */
@Preview(name = "Light")
@Preview(name = "Dark", uiMode = Configuration.UI_MODE_NIGHT_YES)
annotation class AppPreviews

/**
 * A single preview of a component on its own.
 */
@Preview(showBackground = true)
annotation class PreviewTheme

/**
 * Wraps preview content in the app theme.
 */
@Composable
fun PreviewTheme(content: @Composable () -> Unit) = M360Theme(content = content)
