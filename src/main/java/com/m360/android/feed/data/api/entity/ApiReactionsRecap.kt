/*
 * Holds a reaction summary parsed from JSON. reactorCount is required, and users defaults to an
 * empty list.
 */
package com.m360.android.feed.data.api.entity

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ApiReactionsRecap(
    @Json(name = "reactorCount")
    val reactorCount: Int,
    @Json(name = "users")
    val reactedUsers: List<String> = emptyList(),
)
