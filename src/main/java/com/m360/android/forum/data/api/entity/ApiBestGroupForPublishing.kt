/*
 * Moshi model that carries only a group's _id as its id.
 */
package com.m360.android.forum.data.api.entity

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ApiBestGroupForPublishing(
    @Json(name = "_id") val id: String
)
