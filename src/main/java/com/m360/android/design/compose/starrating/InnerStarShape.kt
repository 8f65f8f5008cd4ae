package com.m360.android.design.compose.starrating

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection

/**
 * Star outline drawn inside the largest centred square of the given size, so the star never
 * stretches with the aspect ratio.
 */
class InnerStarShape : Shape {
    override fun createOutline(size: Size, layoutDirection: LayoutDirection, density: Density): Outline.Generic {
        return Outline.Generic(drawPath(size))
    }

    private fun drawPath(size: Size): Path {
        // All points are fractions of this square side. For a 100x60 size, side is 60 and offset
        // is (20, 0), so the top point lands at (50, 8.18).
        val side = minOf(size.width, size.height)
        val moveSpaceX = size.width - side
        val moveSpaceY = size.height - side
        // Half the leftover space on each axis centres the square; the axis with no leftover gets
        // a zero offset.
        val offset = Offset(x = moveSpaceX / 2, y = moveSpaceY / 2)
        return Path().apply {
            // Clears any existing contours so the path holds only this star.
            reset()
            // start at top middle
            moveTo(offset.x +  side * 0.5000f, offset.y + side * 0.13634f)

            // top middle connects to left peak, in a counter clockwise manner
            lineTo(offset.x + side * 0.40056f, offset.y + side * 0.35908f)
            // Cubic segments round each inner corner between two peaks instead of leaving a sharp
            // vertex.
            cubicTo(
                offset.x + side * 0.39313f, offset.y + side * 0.37572f,
                offset.x + side * 0.37823f, offset.y + side * 0.38710f,
                offset.x + side * 0.36113f, offset.y + side * 0.39190f
            )
            // Outer peaks stay sharp: a straight line runs into the tip and a straight line leaves
            // it.
            lineTo(offset.x + side * 0.12774f, offset.y + side * 0.41778f)

            // left peak connects to bottom left peak
            lineTo(offset.x + side * 0.29902f, offset.y + side * 0.58143f)
            cubicTo(
                offset.x + side * 0.31233f, offset.y + side * 0.59414f,
                offset.x + side * 0.31831f, offset.y + side * 0.61350f,
                offset.x + side * 0.31471f, offset.y + side * 0.63222f
            )
            lineTo(offset.x + side * 0.26896f, offset.y + side * 0.87010f)

            // bottom left peak connects to bottom middle peak
            // bottom middle smooth corner
            lineTo(offset.x + side * 0.47625f, offset.y + side * 0.75022f)
            // Control points sit symmetrically about x = 0.5, so the bottom inner corner stays
            // centred.
            cubicTo(
                offset.x + side * 0.49107f, offset.y + side * 0.74165f,
                offset.x + side * 0.50893f, offset.y + side * 0.74165f,
                offset.x + side * 0.52375f, offset.y + side * 0.75022f
            )

            // bottom middle peak connects to bottom right peak of the star
            lineTo(offset.x + side * 0.73104f, offset.y + side * 0.87010f)
            // Right-side points mirror the left ones about x = 0.5, which keeps the star
            // symmetric.
            lineTo(offset.x + side * 0.68529f, offset.y + side * 0.63222f)
            cubicTo(
                offset.x + side * 0.68169f, offset.y + side * 0.61350f,
                offset.x + side * 0.68767f, offset.y + side * 0.59414f,
                offset.x + side * 0.70099f, offset.y + side * 0.58143f
            )

            // bottom right peak connects to right peak of the star
            lineTo(offset.x + side * 0.87226f, offset.y + side * 0.41778f)
            lineTo(offset.x + side * 0.63887f, offset.y + side * 0.38919f)
            cubicTo(
                offset.x + side * 0.62177f, offset.y + side * 0.38710f,
                offset.x + side * 0.60688f, offset.y + side * 0.37572f,
                offset.x + side * 0.59945f, offset.y + side * 0.35908f
            )

            // right peak connects to top of the star
            lineTo(offset.x + side * 0.5000f, offset.y + side * 0.13634f)
            // Closing back at the top point completes one contour, so the shape fills as a single
            // region. A zero size collapses every point onto the offset.
            close()
        }
    }
}
