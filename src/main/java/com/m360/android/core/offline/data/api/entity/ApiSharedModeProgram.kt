/*
 * API form of a program read through Moshi, where JSON _id maps to id and an absent offlinedAt,
 * groups or users takes its default.
 */
package com.m360.android.core.offline.data.api.entity

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import org.joda.time.DateTime

@JsonClass(generateAdapter = true)
data class ApiSharedModeProgram (
        @Json(name = "_id") val id: String,
        @Json(name = "offlinedAt") val offlinedAt: DateTime? = null,
        @Json(name = "groups") val groups: List<String> = emptyList(),
        @Json(name = "users") val users: List<String> = emptyList()
)
