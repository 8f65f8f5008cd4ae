/*
 * Holds the JSON fields open and inSession, defaulting to null and an empty map.
 */
package com.m360.android.core.course.data.api.entity

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ApiCourseProgress(
    @Json(name = "open") val open: Int? = null,
    @Json(name = "inSession") val inSession: Map<String, Int> = emptyMap()
)
