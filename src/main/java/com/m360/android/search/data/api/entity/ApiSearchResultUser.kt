package com.m360.android.search.data.api.entity

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/** A user found by the search; the user itself is read apart. */
@JsonClass(generateAdapter = true)
internal data class ApiSearchResultUser(
    @Json(name = "_id") val id: String,
)
