/*
 * Collapses a header over scrolling content. A nested-scroll connection reads each vertical scroll
 * delta before the child gets it. It moves the full header up until only a strip as tall as the
 * sticky header remains, and slides the sticky header down into view at the same pace. Both
 * headers write their measured heights back into state, and the connection is rebuilt when those
 * heights change.
 */
package com.m360.mobile.managerdashboard.ui.common

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.offset
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import kotlin.math.roundToInt

@Composable
fun ScrollingHeaderLayout(
    scrollingLayout: @Composable (headerHeight: Float) -> Unit,
    initialHeader: @Composable (
        modifier: Modifier,
        headerOffset: Float,
    ) -> Unit,
    scrolledHeader: @Composable (modifier: Modifier) -> Unit,
    headerHeight: Dp,
    modifier: Modifier = Modifier,
    nestedScroll: Boolean = true,
    stickyLayout: @Composable (headerOffsetFraction: Float) -> Unit = {},
) {
    val headerHeightPx = with(LocalDensity.current) { headerHeight.toPx() }

    // Seeded from the passed height, then replaced by the measured height after layout.
    val headerHeightState: MutableFloatState =
        remember { mutableFloatStateOf(headerHeightPx) }

    val stickyHeaderHeightState: MutableFloatState = remember { mutableFloatStateOf(0f) }

    // Keyed on the sticky height, so each new measurement resets the sticky header to fully hidden
    // at minus its height.
    val stickyHeaderOffsetState: MutableFloatState =
        remember(stickyHeaderHeightState.floatValue) {
            mutableFloatStateOf(-stickyHeaderHeightState.floatValue)
        }

    val headerOffsetState: MutableFloatState = remember { mutableFloatStateOf(0f) }
    val headerOffsetFractionState: MutableFloatState = remember { mutableFloatStateOf(1f) }

    val nestedScrollConnection = remember(
        headerHeightState.floatValue,
        stickyHeaderHeightState.floatValue,
    ) {
        object : NestedScrollConnection {
            override fun onPreScroll(available: Offset, source: NestedScrollSource): Offset {
                val delta = available.y
                // With a header of 200 and a sticky header of 60, the offset stays within -140 to
                // 0.
                headerOffsetState.floatValue = (headerOffsetState.floatValue + delta).coerceIn(
                    minimumValue = -headerHeightState.floatValue + stickyHeaderHeightState.floatValue,
                    maximumValue = 0f,
                )

                // Maps the offset to a fraction: 0 gives 1 and -140 gives 0 in that example.
                headerOffsetFractionState.floatValue = (
                        headerOffsetState.floatValue / (headerHeightState.floatValue - stickyHeaderHeightState.floatValue) + 1.0f
                        )

                // A fraction of 1 places the sticky header at -60, fully hidden, and a fraction of
                // 0 places it at 0, fully shown.
                stickyHeaderOffsetState.floatValue =
                    -headerOffsetFractionState.floatValue * stickyHeaderHeightState.floatValue
                // Consumes nothing, so the content still scrolls by the whole delta.
                return Offset.Zero
            }
        }
    }

    val nestedScrollModifier = if (nestedScroll) {
        Modifier.nestedScroll(nestedScrollConnection)
    } else {
        Modifier
    }

    val initialHeaderModifier = Modifier
        .onGloballyPositioned { coordinate ->
            headerHeightState.floatValue = coordinate.size.height.toFloat()
        }
        .offset {
            IntOffset(
                x = 0,
                y = headerOffsetState.floatValue.roundToInt(),
            )
        }

    val scrolledHeaderModifier = Modifier
        .onGloballyPositioned { coordinate ->
            stickyHeaderHeightState.floatValue = coordinate.size.height.toFloat()
        }.offset {
            IntOffset(
                x = 0,
                y = stickyHeaderOffsetState.floatValue.roundToInt(),
            )
        }
        .alpha(if (LocalInspectionMode.current) 0f else 1f) // disable for preview


    // Called outside the Box, so it goes into the caller's layout and recomposes as the fraction
    // changes.
    stickyLayout(headerOffsetFractionState.floatValue)

    Box(modifier = modifier.then(nestedScrollModifier)) {
        scrollingLayout(headerHeightState.floatValue)
        initialHeader(initialHeaderModifier, headerOffsetState.floatValue)
        // Placed last, so it draws above both the content and the initial header.
        scrolledHeader(scrolledHeaderModifier)
    }
}
