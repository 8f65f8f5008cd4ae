/*
 * Identifies one course element by its "_id" and by the ApiCourseElementType found under
 * "collection".
 */
package com.m360.android.core.attempt.data.api.entity.offline

import com.m360.android.core.course.data.api.entity.ApiCourseElementType
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class OfflineAttemptElement(
    @Json(name = "_id") val id: String,
    @Json(name = "collection") val collection: ApiCourseElementType,
)
