/*
 * Annotation classes that bundle @Preview settings, so one annotation yields a preset set of
 * previews.
 */
package com.m360.android.design.compose

import androidx.compose.ui.tooling.preview.Preview
import com.m360.android.design.compose.preview.uiModeDark

/**
 * Previews in the light and in the dark theme.
 */
@Preview(name = "Light")
@Preview(name = "Dark", uiMode = uiModeDark)
annotation class ThemePreviews

/**
 * A single preview named M360, drawn with a background.
 */
@Preview(name = "M360", showBackground = true)
annotation class PreviewM360
