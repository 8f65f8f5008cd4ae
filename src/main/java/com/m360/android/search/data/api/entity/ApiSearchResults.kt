/*
 * Decoded search response: an optional count block and one list per result category, with each
 * list left empty when its key is absent from the JSON.
 */
package com.m360.android.search.data.api.entity

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The JSON key programSessions is read into the programs property.
 */
@JsonClass(generateAdapter = true)
internal data class ApiSearchResults(
    @Json(name = "count") val count: ApiSearchResultsCount? = null,
    @Json(name = "courses") val courses: List<ApiSearchResultCourse> = emptyList(),
    @Json(name = "groups") val groups: List<ApiSearchResultGroup> = emptyList(),
    @Json(name = "programSessions") val programs: List<ApiSearchResultProgram> = emptyList(),
    @Json(name = "paths") val paths: List<ApiSearchResultPath> = emptyList(),
    @Json(name = "users") val users: List<ApiSearchResultUser> = emptyList(),
    @Json(name = "activities") val activities: List<ApiSearchResultActivity> = emptyList()
)
