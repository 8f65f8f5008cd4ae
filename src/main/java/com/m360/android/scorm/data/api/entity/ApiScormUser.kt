/*
 * Moshi-mapped user with a required id and an optional name.
 */
package com.m360.android.scorm.data.api.entity

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Because id is non-nullable, the generated adapter throws when _id is missing or null.
 */
@JsonClass(generateAdapter = true)
data class ApiScormUser(
    @Json(name = "_id") val id: String,
    @Json(name = "name") val name: String?
)
