/*
 * Moshi-mapped JSON object giving a SCORM package's version and title, both nullable when the keys
 * are absent.
 */
package com.m360.android.scorm.data.api.entity

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ApiScorm(
    @Json(name = "version") val version: String?,
    @Json(name = "title") val title: String?
)
