/*
 * Carries one course element's display data, including whether it is clickable.
 */
package com.m360.mobile.design

data class CourseElementUiModel(
    val id: String,
    val icon: Int,
    val title: String,
    val type: String,
    val courseId: String,
    val isClickable: Boolean,
)
