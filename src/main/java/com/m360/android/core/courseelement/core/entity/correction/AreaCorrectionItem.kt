/*
 * Holds a start point and an end point as float coordinates.
 */
package com.m360.android.core.courseelement.core.entity.correction

data class AreaCorrectionItem(
    val startX: Float,
    val startY: Float,
    val endX: Float,
    val endY: Float,
)
