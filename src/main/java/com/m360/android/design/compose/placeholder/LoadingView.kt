/*
 * Shows a circular progress indicator in the theme's loading color by default, with the caller's
 * modifier applied, plus a preview that renders it with defaults.
 */
package com.m360.android.design.compose.placeholder

import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.tooling.preview.Preview
import com.m360.android.design.compose.theme.M360Theme

@Composable
public fun LoadingView(
    modifier: Modifier = Modifier,
    color: Color = M360Theme.colors.loading,
) {
    // Inspection mode (previews) gets a fixed progress so the indicator is visible without animation
    if (LocalInspectionMode.current) {
        CircularProgressIndicator(
            progress = 0.8f,
            modifier = modifier,
            color = color,
        )
    } else {
        // With no progress value given, the indicator is indeterminate and keeps animating.
        CircularProgressIndicator(
            modifier = modifier,
            color = color,
        )
    }
}

@Preview
@Composable
private fun LoadingPreview() {
    LoadingView()
}
