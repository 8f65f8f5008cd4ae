/*
 * Display data for one course element: drawable icon, title, type, course id and clickability.
 */
package com.m360.android.design.course

import androidx.annotation.DrawableRes

data class CourseElementUiModel(
    val id: String,
    @DrawableRes val icon: Int,
    val title: String,
    val type: String,
    val courseId: String,
    val isClickable: Boolean,
)
