/*
 * Lays out a bar with three slots (start, center and end), each wrapped in a vertically centered
 * Row, using a custom measure policy. Start and end are measured first. The center then gets
 * whatever width keeps it clear of the wider side, so it can sit at the exact horizontal middle.
 * Bar height is the tallest slot, and each slot is centered vertically within it.
 */
package com.m360.android.design.compose

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.dp
import kotlin.math.max

@Composable
fun TopBar(
    modifier: Modifier = Modifier,
    center: @Composable RowScope.() -> Unit = {},
    start: @Composable RowScope.() -> Unit = {},
    end: @Composable RowScope.() -> Unit = {}
) {

    Layout(
        content = {
            Row(verticalAlignment = Alignment.CenterVertically) { start() }
            Row(verticalAlignment = Alignment.CenterVertically) { center() }
            Row(verticalAlignment = Alignment.CenterVertically) { end() }
        },
        modifier = modifier,
        measurePolicy = object : MeasurePolicy {
            override fun MeasureScope.measure(
                measurables: List<Measurable>,
                constraints: Constraints
            ): MeasureResult {
                // Dropping minWidth lets each slot wrap its content even when the bar itself is
                // forced wide, for example by fillMaxWidth, which sets minWidth equal to maxWidth.
                val wrappedConstraints = constraints.copy(minWidth = 0)

                // Each side may take at most half of the width
                val sideConstraints = wrappedConstraints.copy(maxWidth = wrappedConstraints.maxWidth / 2)

                // Indices follow the emission order in content: 0 is start, 1 is center, 2 is end.
                val startPlaceable = measurables[0].measure(sideConstraints)
                val endPlaceable = measurables[2].measure(sideConstraints)

                // The center keeps equal room on both sides so it stays centered
                val centerConstraints = wrappedConstraints.copy(
                    maxWidth = wrappedConstraints.maxWidth - 2 * max(
                        startPlaceable.width,
                        endPlaceable.width
                    )
                )
                // Example: with maxWidth 400, start 48 and end 96, the center may be up to 400 -
                // 2*96 = 208 wide and lands at x = 96, clear of both sides. Since each side is at
                // most maxWidth/2, this limit never goes below zero.
                val centerPlaceable = measurables[1].measure(centerConstraints)

                val height = max(centerPlaceable.height, max(startPlaceable.height, endPlaceable.height))
                // The bar always reports the full available width, whatever its children measure.
                val width = constraints.maxWidth

                return layout(width, height) {
                    startPlaceable.place(
                        x = 0,
                        y = (height - startPlaceable.height) / 2
                    )

                    centerPlaceable.place(
                        x = (constraints.maxWidth - centerPlaceable.width) / 2,
                        y = (height - centerPlaceable.height) / 2
                    )

                    // End is placed flush against the right edge.
                    endPlaceable.place(
                        x = constraints.maxWidth - endPlaceable.width,
                        y = (height - endPlaceable.height) / 2
                    )
                }
            }
        }
    )
}

/**
 * Preview with back-arrow icons in both side slots and a padded title in the center.
 */
@Preview
@Composable
private fun TopBarPreview() {
    Surface {
        TopBar(
            modifier = Modifier.fillMaxWidth(),
            center = { Text("Two line title text", Modifier.padding(8.dp)) },
            start = { Icon(Icons.Filled.ArrowBack, contentDescription = null) },
            end = {
                Icon(Icons.Filled.ArrowBack, contentDescription = null)
            }
        )
    }
}
