/*
 * Draws a 12dp placeholder bar with a lighter band that sweeps across it in an endless loop as a
 * loading effect. A looping float animation gives the band's centre, and each frame rebuilds a
 * horizontal gradient around that centre over the theme's subtle surface colour.
 */
package com.m360.android.design.compose

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.m360.android.design.compose.theme.M360Theme

@Composable
fun Shimmer(modifier: Modifier = Modifier) {
    val backgroundColor = M360Theme.colors.backgroundSurfaceSubtle
    // The outer stops are the base colour at low alpha, so the band fades into the bar, and only
    // the middle stop is a white highlight.
    val brushColors = listOf(
        backgroundColor.copy(alpha = 0.3f),
        Color.White.copy(alpha = 0.7f),
        backgroundColor.copy(alpha = 0.3f)
    )

    val transition = rememberInfiniteTransition(label = "shimmer")
    // Horizontal offset of the highlight, sweeping from left of the box to past its right edge
    val translateAnim = transition.animateFloat(
        initialValue = -800f,
        targetValue = 1200f,
        animationSpec = infiniteRepeatable(
            animation = tween(1600, easing = LinearEasing),
            repeatMode = RepeatMode.Restart
        ),
        label = "shimmer"
    )
    // Reading value here makes this composable recompose on every animation frame, so the brush is
    // rebuilt each time.
    val x = translateAnim.value

    // The gradient spans 600px centred on x, so at x = -800 it covers -1100 to -500, entirely left
    // of the box; outside that span the default clamp mode extends the edge colours.
    val brush = Brush.horizontalGradient(
        colors = brushColors,
        startX = x - 300f,
        endX = x + 300f
    )

    // The solid background is painted first so the translucent gradient has an opaque base beneath
    // it.
    Box(
        modifier
            .height(12.dp)
            .background(backgroundColor)
            .background(brush)
    )
}

@Composable
@Preview
fun ShimmerPreview() {
    M360Theme { Shimmer() }
}
