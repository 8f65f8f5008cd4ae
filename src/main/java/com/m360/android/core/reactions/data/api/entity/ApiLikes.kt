/*
 * Moshi model for a likes summary. collection and likers may be left out of the JSON and then
 * default to an empty string and an empty list.
 */
package com.m360.android.core.reactions.data.api.entity

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ApiLikes(
    @Json(name = "_id") val id: String,
    @Json(name = "reactorCount") val count: Int,
    @Json(name = "status") val status: Boolean,
    @Json(name = "collection") val collection: String = "",
    @Json(name = "likers") val likingUserIds: List<String> = emptyList(),
)
