/*
 * Collapses a top bar by intercepting nested scroll events before the scrolling child gets them.
 * When isAtTop reports true, horizontal-free drags change the bar height through
 * TopBarState.updateScroll, and only the part the bar absorbed is consumed, so the child scrolls
 * the rest. A leftover downward fling at the top snaps the bar fully open. The companion builds
 * one in composition with remembered state.
 */
package com.m360.android.design.compose

import androidx.compose.foundation.gestures.ScrollableState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Velocity
import androidx.compose.ui.unit.dp

class TopBarScrollBehavior(
    val state: TopBarState,
    val isAtTop: () -> Boolean,
) {

    val nestedScrollConnection = object : NestedScrollConnection {
        override fun onPreScroll(
            available: Offset,
            source: NestedScrollSource
        ): Offset {
            state.shouldBeExpanded = isAtTop()

            // Only vertical scrolls collapse the bar; the part absorbed by the bar is consumed.
            return if (available.x == 0f && state.shouldBeExpanded) {
                val initialScroll = state.scrollY
                state.updateScroll(available.y)
                // Consumes only the change in scrollY: with scrollY 10, available.y -20 and a
                // range of 36, scrollY becomes 30 and y -20 is consumed; once scrollY is at 36
                // nothing is consumed.
                available.copy(y = -(state.scrollY - initialScroll))
            } else {
                Offset.Zero
            }
        }

        override suspend fun onPostFling(consumed: Velocity, available: Velocity): Velocity {
            state.shouldBeExpanded = isAtTop()

            if (state.shouldBeExpanded && available.y > 0) {
                // Resets to full height only when downward velocity remains after the child's
                // fling.
                state.scrollY = 0f
            }

            return super.onPostFling(consumed, available)
        }
    }

    companion object {
        @Composable
        fun create(
            minHeight: Float = LocalDensity.current.run { 52.dp.roundToPx() }.toFloat(),
            maxHeight: Float = LocalDensity.current.run { 88.dp.roundToPx() }.toFloat(),
            state: ScrollableState = rememberScrollState(),
        ) =
            TopBarScrollBehavior(
                state = remember { TopBarState(maxHeight, minHeight) },
                isAtTop = { state.isAtTop() }
            )
    }
}
