package com.m360.android.search.data.api.entity

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/** A path found by the search; the path itself and its tracking are read apart. */
@JsonClass(generateAdapter = true)
internal data class ApiSearchResultPath(
    @Json(name = "_id") val id: String,
    @Json(name = "author") val authorId: String? = null,
)
