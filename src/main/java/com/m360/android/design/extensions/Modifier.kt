package com.m360.android.design.extensions

import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.boundsInRoot
import androidx.compose.ui.layout.positionInRoot
import androidx.compose.ui.layout.onGloballyPositioned

/**
 * Triggers [onVisibilityChange] with true when at least [threshold] is visible and with false when less.
 * @param threshold triggers when at least this percent is visible in the parent. Assumes that the parent is visible.
 */
fun Modifier.isVisible(
    threshold: Int = 50,
    onVisibilityChange: (Boolean) -> Unit,
): Modifier =
    this.onGloballyPositioned { coordinates ->
        val height = coordinates.size.height
        // Pixels of the child's height that must be inside the parent; with height 200 and
        // threshold 50 this is 100.
        val visibleArea = height * threshold / 100
        val top = coordinates.positionInRoot().y
        val bottom = top + height

        // With no parent coordinates, no callback is made.
        coordinates.parentLayoutCoordinates
            ?.boundsInRoot()
            ?.let { parentBounds ->
                val parentTop = parentBounds.top
                val parentBottom = parentBounds.bottom

                // Visible when the parent extends more than visibleArea below the child's top and
                // its top is above bottom minus visibleArea; with top 0 and parentBottom 150 this
                // gives 150 > 100, so true.
                if (parentBottom - top > visibleArea && parentTop < bottom - visibleArea) {
                    onVisibilityChange(true)
                } else {
                    onVisibilityChange(false)
                }
            }
    }
