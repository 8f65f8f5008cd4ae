/*
 * Preview-only composable that stacks four chips with 4dp gaps. Each chip pairs one tone's
 * foreground with its subtle background: warning, success, critical and neutral, in that order. It
 * is rendered in both the light and the dark theme.
 */
package com.m360.mobile.managerdashboard.ui.item.view

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.m360.android.design.compose.theme.M360Theme
import com.m360.android.managerdashboard.R

/**
 * AppPreviews renders it twice, the second time with night mode. The body calls the PreviewTheme
 * function, not the annotation of the same name, so the content is wrapped in M360Theme.
 */
@AppPreviews
@Composable
private fun ChipTonesPreview() = PreviewTheme {
    // Colours are read inside PreviewTheme so they come from the preview's theme. Each foreground
    // is paired with its matching subtle background.
    val successForeground = M360Theme.colors.foregroundSuccessDefault
    val successBackground = M360Theme.colors.backgroundSuccessSubtleDefault
    val warningForeground = M360Theme.colors.foregroundWarningDefault
    val warningBackground = M360Theme.colors.backgroundWarningSubtleDefault
    val criticalForeground = M360Theme.colors.foregroundCriticalDefault
    val criticalBackground = M360Theme.colors.backgroundCriticalSubtleDefault
    val neutralForeground = M360Theme.colors.foregroundNeutralDefault
    val neutralBackground = M360Theme.colors.backgroundNeutralSubtleDefault

    // The surface background gives the subtle chip backgrounds a page colour to sit on.
    Column(
        modifier = Modifier
            .background(M360Theme.colors.backgroundSurfaceDefault)
            .padding(16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Only this chip passes an icon, so the preview shows both the icon and the no-icon
        // layouts.
        Chip(
            text = "Ends in 16 days",
            iconRes = R.drawable.ic_clock,
            contentColor = warningForeground,
            backgroundColor = warningBackground
        )
        // The spacer alone sets the gap, since Arrangement.Top adds no space between children.
        Spacer(Modifier.height(4.dp))
        // The remaining chips show the success, critical and neutral tones in turn.
        Chip(
            text = "On time",
            iconRes = null,
            contentColor = successForeground,
            backgroundColor = successBackground
        )
        Spacer(Modifier.height(4.dp))
        // Critical tone: same layout as the success chip, with no icon.
        Chip(
            text = "Unsuccessful",
            iconRes = null,
            contentColor = criticalForeground,
            backgroundColor = criticalBackground
        )
        Spacer(Modifier.height(4.dp))
        // The last chip has no spacer after it, so the column ends at its own 16dp padding.
        Chip(
            text = "Not started",
            iconRes = null,
            contentColor = neutralForeground,
            backgroundColor = neutralBackground
        )
    }
}
