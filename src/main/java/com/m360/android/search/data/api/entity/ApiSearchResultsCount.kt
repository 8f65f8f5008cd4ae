/*
 * Holds the per-category hit totals from the search response, where any key missing from the JSON
 * decodes as 0.
 */
package com.m360.android.search.data.api.entity

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * As in the results class, programSessions maps to programs.
 */
@JsonClass(generateAdapter = true)
internal data class ApiSearchResultsCount(
    @Json(name = "courses") val courses: Int = 0,
    @Json(name = "groups") val groups: Int = 0,
    @Json(name = "programSessions") val programs: Int = 0,
    @Json(name = "paths") val paths: Int = 0,
    @Json(name = "users") val users: Int = 0,
    @Json(name = "activities") val activities: Int = 0
)
