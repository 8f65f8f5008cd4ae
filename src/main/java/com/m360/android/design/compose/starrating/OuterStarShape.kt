/*
 * Builds a five-pointed star outline with rounded tips as a Compose Shape, for example to clip or
 * draw a rating star. createOutline passes the size to drawPath, which fits the star into the
 * largest centered square and returns a closed Path wrapped as a generic outline. Every point is a
 * fixed fraction of that square's side, so the star scales uniformly and never stretches.
 */
package com.m360.android.design.compose.starrating

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection
import kotlin.math.min

class OuterStarShape : Shape {
    /**
     * Layout direction and density are ignored, so the star looks the same in right-to-left
     * layouts. A new Path is built on every call.
     */
    override fun createOutline(size: Size, layoutDirection: LayoutDirection, density: Density): Outline.Generic {
        return Outline.Generic(drawPath(size))
    }

    private fun drawPath(size: Size): Path {
        val width = size.width
        val height = size.height
        // Using the shorter side keeps the star's proportions. For example, a size of 100×60 gives
        // squareSize 60, offsetX 20 and offsetY 0.
        val squareSize = min(width, height)

        // Center the square drawing area within the given size
        val offsetX = (width - squareSize) / 2
        val offsetY = (height - squareSize) / 2
        val offset = Offset(x = offsetX, y = offsetY)

        return Path().apply {
            reset()

            // The path starts just left of the top tip. Each cubicTo rounds one point between two
            // straight edges, and the lineTo steps alternate inner and outer vertices clockwise on
            // screen.
            moveTo(offset.x + squareSize * 0.4549f, offset.y + squareSize * 0.07184f)

            cubicTo(
                x1 = offset.x + squareSize * 0.47302f,
                y1 = offset.y + squareSize * 0.03123f,
                x2 = offset.x + squareSize * 0.52698f,
                y2 = offset.y + squareSize * 0.03123f,
                x3 = offset.x + squareSize * 0.54511f,
                y3 = offset.y + squareSize * 0.07184f
            )

            lineTo(offset.x + squareSize * 0.65561f, offset.y + squareSize * 0.31935f)
            lineTo(offset.x + squareSize * 0.91681f, offset.y + squareSize * 0.35134f)
            cubicTo(
                x1 = offset.x + squareSize * 0.95972f,
                y1 = offset.y + squareSize * 0.35660f,
                x2 = offset.x + squareSize * 0.97665f,
                y2 = offset.y + squareSize * 0.41375f,
                x3 = offset.x + squareSize * 0.94441f,
                y3 = offset.y + squareSize * 0.44455f
            )

            lineTo(offset.x + squareSize * 0.75253f, offset.y + squareSize * 0.62789f)
            lineTo(offset.x + squareSize * 0.80355f, offset.y + squareSize * 0.89319f)

            cubicTo(
                x1 = offset.x + squareSize * 0.81212f,
                y1 = offset.y + squareSize * 0.93776f,
                x2 = offset.x + squareSize * 0.76820f,
                y2 = offset.y + squareSize * 0.97276f,
                x3 = offset.x + squareSize * 0.73083f,
                y3 = offset.y + squareSize * 0.95115f
            )

            // The bottom inner vertex sits on the center line x = 0.5. The left half below uses
            // fractions equal to one minus the right half's, which makes the star symmetric.
            lineTo(offset.x + squareSize * 0.5f, offset.y + squareSize * 0.81765f)
            lineTo(offset.x + squareSize * 0.26917f, offset.y + squareSize * 0.95115f)

            cubicTo(
                x1 = offset.x + squareSize * 0.23180f,
                y1 = offset.y + squareSize * 0.97276f,
                x2 = offset.x + squareSize * 0.18788f,
                y2 = offset.y + squareSize * 0.93776f,
                x3 = offset.x + squareSize * 0.19645f,
                y3 = offset.y + squareSize * 0.89319f
            )

            lineTo(offset.x + squareSize * 0.24748f, offset.y + squareSize * 0.62789f)
            lineTo(offset.x + squareSize * 0.05559f, offset.y + squareSize * 0.44455f)

            cubicTo(
                x1 = offset.x + squareSize * 0.02336f,
                y1 = offset.y + squareSize * 0.41375f,
                x2 = offset.x + squareSize * 0.04028f,
                y2 = offset.y + squareSize * 0.35660f,
                x3 = offset.x + squareSize * 0.08319f,
                y3 = offset.y + squareSize * 0.35134f
            )

            lineTo(offset.x + squareSize * 0.34439f, offset.y + squareSize * 0.31935f)
            // The path ends exactly at the moveTo point, so close() adds no extra segment and
            // seals the contour for filling.
            lineTo(offset.x + squareSize * 0.4549f, offset.y + squareSize * 0.07184f)
            close()
        }
    }
}
