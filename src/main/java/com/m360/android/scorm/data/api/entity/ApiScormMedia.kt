/*
 * Moshi-mapped media object linking an id and a company id to nested SCORM metadata.
 */
package com.m360.android.scorm.data.api.entity

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The JSON keys _id and company map onto id and companyId, and all three fields may be null.
 */
@JsonClass(generateAdapter = true)
data class ApiScormMedia(
    @Json(name = "_id") val id: String?,
    @Json(name = "company") val companyId: String?,
    @Json(name = "scorm") val scorm: ApiScorm?
)
