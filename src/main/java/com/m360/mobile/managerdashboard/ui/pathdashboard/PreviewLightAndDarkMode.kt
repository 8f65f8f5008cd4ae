package com.m360.mobile.managerdashboard.ui.pathdashboard

import android.content.res.Configuration
import androidx.compose.ui.tooling.preview.Preview

/**
 * Renders a screen in the light and the dark theme.
 */
@Preview(name = "Light")
@Preview(name = "Dark", uiMode = Configuration.UI_MODE_NIGHT_YES)
annotation class PreviewLightAndDarkMode
