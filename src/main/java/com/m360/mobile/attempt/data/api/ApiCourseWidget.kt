/*
 * Serializable wrapper whose course progress defaults to null when the field is absent.
 */
package com.m360.mobile.attempt.data.api

import com.m360.mobile.training.data.api.ApiCourseProgress
import kotlinx.serialization.Serializable

@Serializable
data class ApiCourseWidget(
    val userCourseProgress: ApiCourseProgress? = null,
)
