/*
 * An immutable row model that holds the position, image, texts and alpha for a non-course module.
 */
package com.m360.android.design.training

import androidx.annotation.DrawableRes

data class NonCourseModuleUiModel(
    val modulePosition: Int,
    @DrawableRes val moduleDrawableRes: Int,
    val title: String,
    val description: String?,
    val dateText: String?,
    val alpha: Float,
)
