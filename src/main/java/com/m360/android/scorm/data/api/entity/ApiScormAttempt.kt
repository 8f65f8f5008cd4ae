/*
 * Moshi-mapped SCORM attempt payload: user and media decode into typed entities, while cam,
 * activities, sharedObjectives and sharedData stay untyped.
 */
package com.m360.android.scorm.data.api.entity

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Moshi decodes each Any? field into generic maps, lists, strings, numbers, booleans or null, and
 * every field accepts absence; completed is read as a string rather than a boolean.
 */
@JsonClass(generateAdapter = true)
data class ApiScormAttempt(
    @Json(name = "user") val user: ApiScormUser?,
    @Json(name = "media") val media: ApiScormMedia?,
    @Json(name = "cam") val cam: Any?,
    @Json(name = "activities") val activities: Any?,
    @Json(name = "sharedObjectives") val sharedObjectives: Any?,
    @Json(name = "sharedData") val sharedData: Any?,
    @Json(name = "lastActivityId") val lastActivityId: String?,
    @Json(name = "completed") val completed: String?
)
