/*
 * Serializable wrapper holding one flag for whether a course is visible.
 */
package com.m360.mobile.course.data.api

import kotlinx.serialization.Serializable

@Serializable
data class ApiCourseVisibility(
    val isVisible: Boolean,
)
