package com.m360.android.search.data.api.entity

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/** A program session found by the search; its progress comes as the program's progress value. */
@JsonClass(generateAdapter = true)
internal data class ApiSearchResultProgram(
    @Json(name = "_id") val id: String,
    @Json(name = "name") val name: String? = null,
    @Json(name = "progress") val progress: Any? = null,
)
