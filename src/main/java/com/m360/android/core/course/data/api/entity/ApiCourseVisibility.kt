/*
 * Holds one JSON field, isVisible, a non-null Boolean with no default.
 */
package com.m360.android.core.course.data.api.entity

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ApiCourseVisibility(
    @Json(name = "isVisible") val isVisible: Boolean,
)
