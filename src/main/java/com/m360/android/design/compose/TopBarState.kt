/*
 * Tracks how far the top bar has collapsed, as Compose state, so reading height or progress
 * follows every scroll update.
 */
package com.m360.android.design.compose

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

class TopBarState(val maxHeight: Float, val minHeight: Float) {
    var scrollY by mutableStateOf(0f)

    var shouldBeExpanded = true

    val height: Float
        get() = (maxHeight - scrollY).coerceIn(minHeight, maxHeight)

    val progress: Float
        get() = (maxHeight - height) / (maxHeight - minHeight)

    fun updateScroll(available: Float) {
        // Up drags (negative) grow scrollY; e.g. scrollY 20, available 30 clamps to 0.
        scrollY = (scrollY - available).coerceIn(0f, maxHeight - minHeight)
    }
}
