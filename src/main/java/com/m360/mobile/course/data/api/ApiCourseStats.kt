/*
 * Serializable course statistics holding success, views and median time, each of which may be
 * null.
 */
package com.m360.mobile.course.data.api

import kotlinx.serialization.Serializable

@Serializable
data class ApiCourseStats(
    val success: Double?,
    val views: Int?,
    val medianTime: Double?,
)
