/*
 * Draws a 12dp-tall loading placeholder bar with a highlight band that sweeps left to right
 * without end. One infinite transition drives a single offset, and that offset centres a
 * 600px-wide horizontal gradient drawn over the theme's subtle surface colour.
 */
package com.m360.mobile.managerdashboard.ui.item.view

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
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import com.m360.android.design.compose.theme.M360Theme

@Composable
fun Shimmer(modifier: Modifier = Modifier) {
    val bg = M360Theme.colors.backgroundSurfaceSubtle
    val shimmerColors = listOf(
        bg.copy(alpha = 0.3f),
        Color.White.copy(alpha = 0.7f),
        bg.copy(alpha = 0.3f),
    )

    val infiniteTransition = rememberInfiniteTransition(label = "shimmer")
    // The offset runs linearly from -800 to 1200 px over 1600 ms, then jumps back, so the band
    // starts off the left edge. At 800 ms it is 200, so the gradient spans -100 to 500.
    val shimmerOffset by infiniteTransition.animateFloat(
        initialValue = -800f,
        targetValue = 1200f,
        animationSpec = infiniteRepeatable(
            animation = tween(1600, easing = LinearEasing),
            repeatMode = RepeatMode.Restart,
        ),
        label = "shimmer",
    )

    // Beyond startX..endX the gradient clamps to its end colours, the faint surface tint, so only
    // the band shows white.
    val brush = Brush.horizontalGradient(
        colors = shimmerColors,
        startX = shimmerOffset - 300f,
        endX = shimmerOffset + 300f,
    )

    // The solid background is painted first and the moving gradient on top of it.
    Box(
        modifier
            .height(12.dp)
            .background(bg)
            .background(brush),
    )
}

@PreviewTheme
@Composable
fun ShimmerPreview() = M360Theme {
    Shimmer()
}
