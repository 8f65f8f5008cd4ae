/*
 * Moshi model of a group: its id is required, and a missing name parses as an empty string.
 */
package com.m360.android.forum.data.api.entity

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ApiBestGroup(
    @Json(name = "_id") val id: String,
    @Json(name = "name") val name: String = ""
)
