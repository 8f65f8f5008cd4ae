/*
 * Describes content launched from an external platform, with a required launch URL and an optional
 * mobile URL.
 */
package com.m360.android.core.course.data.api.entity

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ApiExternalContent(
    @Json(name = "externalPlatform") val externalPlatform: String,
    @Json(name = "launchUrl") val url: String,
    @Json(name = "mobileLaunchUrl") val mobileUrl: String?
)
