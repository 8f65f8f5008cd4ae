package com.m360.android.search.data.api.entity

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/** A group found by the search, with its members. */
@JsonClass(generateAdapter = true)
internal data class ApiSearchResultGroup(
    @Json(name = "_id") val id: String,
    @Json(name = "name") val name: String? = null,
    @Json(name = "users") val users: List<String>? = null,
    @Json(name = "nbUsers") val nbUsers: Int = 0,
)
