/*
 * Holds one media item from a search response, decoded from JSON by a Moshi-generated adapter.
 */
package com.m360.android.search.data.api.entity

import com.m360.android.core.courseelement.core.entity.ApiMedia360Type
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class ApiSearchResultMedia(
    @Json(name = "_id") val id: String,
    @Json(name = "author") val author: String? = null,
    @Json(name = "extension") val extension: String? = null,
    @Json(name = "name") val name: String? = null,
    @Json(name = "type") val type: ApiMedia360Type? = null,
    @Json(name = "authorName") val authorName: String? = null,
    @Json(name = "company") val companyId: String? = null,
)
