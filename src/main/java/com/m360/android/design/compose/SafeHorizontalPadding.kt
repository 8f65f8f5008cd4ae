/*
 * Adds start and end padding equal to the horizontal safe-drawing window insets and leaves top and
 * bottom unpadded, so content stays clear of side cutouts and system bars.
 */
package com.m360.android.design.compose

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.calculateEndPadding
import androidx.compose.foundation.layout.calculateStartPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.platform.LocalLayoutDirection

/**
 * composed is needed because the insets and the layout direction can only be read during
 * composition.
 */
fun Modifier.safeHorizontalPadding() = composed {
    val insets = WindowInsets.safeDrawing
        .asPaddingValues()
    // Start and end are resolved against the current layout direction, so in right-to-left layouts
    // the start inset comes from the right edge.
    val layoutDirection = LocalLayoutDirection.current
    val startPadding = insets.calculateStartPadding(layoutDirection)
    val endPadding = insets.calculateEndPadding(layoutDirection)
    padding(
        PaddingValues(start = startPadding, end = endPadding)
    )
}
