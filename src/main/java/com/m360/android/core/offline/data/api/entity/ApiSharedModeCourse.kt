/*
 * JSON model of one shared-mode course: "_id" is required, offlinedAt defaults to null and groups
 * to an empty list.
 */
package com.m360.android.core.offline.data.api.entity

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import org.joda.time.DateTime

@JsonClass(generateAdapter = true)
data class ApiSharedModeCourse(
    @Json(name = "_id")
    val id: String,
    @Json(name = "offlinedAt")
    val offlinedAt: DateTime? = null,
    @Json(name = "groups")
    val groups: List<String> = emptyList(),
)
