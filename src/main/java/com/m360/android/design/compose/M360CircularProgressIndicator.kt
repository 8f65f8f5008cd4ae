/*
 * Shows determinate progress with a visible track by stacking two Material circular indicators of
 * equal size and stroke: a full ring in the background color, then the progress arc over it.
 */
package com.m360.android.design.compose

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.m360.android.design.compose.theme.M360Theme

@Composable
fun M360CircularProgressIndicator(
    progress: Float,
    modifier: Modifier = Modifier,
    color: Color = M360Theme.colors.progress,
    backgroundColor: Color = M360Theme.colors.progressBackground,
    strokeWidth: Dp = 2.dp
) {
    // The caller's modifier sizes the Box, and both rings fill it, so they line up exactly.
    Box(modifier = modifier) {
        // Full ring in the background color, drawn as the track behind the progress arc
        CircularProgressIndicator(
            progress = 1f,
            modifier = Modifier.fillMaxSize(),
            color = backgroundColor,
            strokeWidth = strokeWidth
        )
        // Composed second, so it paints over the track; progress is a fraction where 0.25 fills a
        // quarter of the ring.
        CircularProgressIndicator(
            progress = progress,
            modifier = Modifier.fillMaxSize(),
            color = color,
            strokeWidth = strokeWidth
        )
    }
}
