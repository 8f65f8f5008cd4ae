/*
 * Holds an image with its width and height, an optional answer point and a list of correction
 * rectangles, each paired with two colors.
 */
package com.m360.mobile.design

import com.m360.mobile.util.ui.Image

public data class AreaImageUiModel(
    val image: Image,
    val width: Int,
    val height: Int,
    val answer: Answer?,
    val corrections: List<Correction>,
) {

    /**
     * Float division, e.g. 300 by 200 gives 1.5; a zero height gives Infinity, or NaN when width
     * is also zero.
     */
    val ratio: Float
        get() = width.toFloat() / height

    public data class Answer(
        val point: Point,
        val primaryColor: M360Color,
        val secondaryColor: M360Color,
    ) {
        data class Point(
            val x: Float,
            val y: Float,
        )
    }

    public data class Correction(
        val rect: Rect,
        val primaryColor: M360Color,
        val secondaryColor: M360Color,
    ) {
        data class Rect(
            val left: Float,
            val top: Float,
            val right: Float,
            val bottom: Float,
        ) {
            /**
             * Negative when right is less than left, or bottom less than top.
             */
            fun width(): Float = right - left
            fun height(): Float = bottom - top
        }
    }
}
