/*
 * Groups a Float rating, caption strings and two Compose Paint values into one data class value.
 */
package com.m360.android.design.compose.starrating

import androidx.compose.ui.graphics.Paint

data class StarRatingData(
    val rating: Float,
    val captions: List<String>,
    val starColor: Paint,
    val captionColor: Paint
)
