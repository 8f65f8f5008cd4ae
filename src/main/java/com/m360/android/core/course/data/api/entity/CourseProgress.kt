/*
 * Moshi model: open is nullable, inSession a string-to-integer map, and each takes its default
 * when missing.
 */
package com.m360.android.core.course.data.api.entity

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CourseProgress(
    @Json(name = "open")
    val open: Int? = null,
    @Json(name = "inSession")
    val inSession: Map<String, Int> = emptyMap()
)
