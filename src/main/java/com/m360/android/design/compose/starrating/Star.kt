/*
 * Draws one star of a rating row: an outlined star made by subtracting an inner star shape from an
 * outer one, plus a filled star on top that fades in. The fill's opacity and clipped width come
 * from comparing the star's index with the rating. The isVisible callback records visibility,
 * which starts a coroutine that switches the fill on after a short wait. The fade delay grows with
 * the index, so the stars fill one after another.
 */
package com.m360.android.design.compose.starrating

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.ClipOp
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.PathOperation
import androidx.compose.ui.graphics.drawOutline
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp

import com.m360.android.design.extensions.isVisible

import kotlinx.coroutines.delay
import kotlin.math.floor

/**
 * Sample with rating 2 at index 0: 0 < 2 gives full opacity, and floor(2) = 2 differs from 0, so
 * the fill covers the whole width.
 */
@Composable
private fun StarPreview() {
    val modifier = Modifier
        .size(200.dp)
        .background(Color.White)
    val color = Paint().apply {
        color = Color(24, 25, 29)
    }
    Star(
        paint = color,
        index = 0,
        rating = 2f,
        modifier = modifier
    )
}

@Composable
internal fun Star(
    paint: Paint,
    index: Int,
    rating: Float,
    modifier: Modifier = Modifier
) {
    // Keeps the index given on first composition and saves it across recreation, so later index
    // arguments do not replace it.
    val indexState = rememberSaveable { mutableStateOf(index) }
    // Turns true once and is never reset here, so a fill that has been shown stays shown.
    val isFillVisibleState = rememberSaveable { mutableStateOf(false) }
    val boxIsVisibleState = rememberSaveable { mutableStateOf(false) }
    val modifier = modifier.isVisible {
        boxIsVisibleState.value = it
    }
    Box(modifier = modifier) {
        Canvas(modifier = Modifier.fillMaxSize()) {
            val outerStarShape = OuterStarShape().createOutline(
                size = size,
                layoutDirection = this.layoutDirection,
                density = Density(this.density)
            )
            val innerStarShape = InnerStarShape().createOutline(
                size = size,
                layoutDirection = this.layoutDirection,
                density = Density(this.density)
            )
            // Subtracting the inner outline from the outer one leaves only the band between them,
            // which is drawn as the star's border.
            val combinedShape = Path.combine(
                operation = PathOperation.Difference,
                path1 = outerStarShape.path,
                path2 = innerStarShape.path
            )

            drawContext.apply {
                canvas.run {
                    drawPath(
                        path = combinedShape,
                        paint = paint
                    )
                }
            }
        }
        // The fade delay is (index + 1) * 140 ms, for example 140 ms for index 0 and 420 ms for
        // index 2, on top of the 200 ms wait below.
        AnimatedVisibility(
            visible = isFillVisibleState.value,
            enter = fadeIn(
                animationSpec = tween(
                    durationMillis = 450,
                    delayMillis = (indexState.value + 1) * 140,
                )
            ),
        ) {
            Canvas(
                modifier = Modifier
                    .fillMaxSize()
                    .alpha(
                        alpha = when {
                            // With rating 2.3, indices 0 to 2 are opaque and index 3 is hidden.
                            // With rating 2.0, index 2 is hidden even though getClipPercent
                            // returns 0.5 for it.
                            indexState.value < rating -> 1f
                            else -> 0f
                        }
                    ),
                onDraw = {
                    val outerProgressShape = OuterStarShape().createOutline(
                        size = size,
                        layoutDirection = this.layoutDirection,
                        density = Density(this.density)
                    )
                    val clipRight = this.size.width * getClipPercent(indexState, rating)
                    val clipLeft = 0f
                    val clipBottom = this.size.height
                    val clipTop = 0f
                    val mPreviousDrawSize = drawContext.size
                    drawContext.canvas.save()
                    try {
                        // Keeps only the strip from x = 0 to clipRight, so a percent of 0.5 shows
                        // the left half of the star.
                        drawContext.transform.clipRect(
                            left = clipLeft,
                            top = clipTop,
                            right = clipRight,
                            bottom = clipBottom,
                            clipOp = ClipOp.Intersect
                        )
                        drawContext.canvas.drawOutline(
                            outline = outerProgressShape,
                            paint = paint
                        )
                    } finally {
                        // Restoring in finally removes the clip even if drawing throws, so it
                        // cannot affect later drawing on this canvas.
                        drawContext.canvas.restore()
                        drawContext.size = mPreviousDrawSize
                    }
                }
            )
        }
    }
    // Restarts whenever visibility changes. The check after the wait skips the fill if the star
    // stopped being visible in the meantime.
    LaunchedEffect(key1 = boxIsVisibleState.value) {
        delay(200)
        if (boxIsVisibleState.value) {
            isFillVisibleState.value = true
        }
    }
}

// The star at the whole part of the rating is only half filled.
private fun getClipPercent(indexState: MutableState<Int>, rating: Float) =
    if (indexState.value == floor(rating).toInt()) {
        // For rating 2.3, index 2 equals floor(2.3) and gets 0.5, while every other index gets 1,
        // so any fraction is shown as a half.
        0.5f
    } else 1f
