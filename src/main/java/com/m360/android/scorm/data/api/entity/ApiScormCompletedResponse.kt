/*
 * Moshi-mapped response saying whether the current attempt must be closed.
 */
package com.m360.android.scorm.data.api.entity

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * When the attemptMustBeClosed key is missing, the constructor default gives false.
 */
@JsonClass(generateAdapter = true)
data class ApiScormCompletedResponse(
    @Json(name = "attemptMustBeClosed") val attemptMustBeClosed: Boolean = false
)
