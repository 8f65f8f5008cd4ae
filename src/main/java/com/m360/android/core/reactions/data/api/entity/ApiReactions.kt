/*
 * Groups the reacting users by kind of reaction; any key missing from the JSON leaves an empty
 * list rather than null.
 */
package com.m360.android.core.reactions.data.api.entity

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ApiReactions(
    @Json(name = "like") val like: List<ApiReactedUser> = emptyList(),
    @Json(name = "learned") val learned: List<ApiReactedUser> = emptyList(),
    @Json(name = "confused") val confused: List<ApiReactedUser> = emptyList(),
    @Json(name = "outdated") val outdated: List<ApiReactedUser> = emptyList(),
)
