package com.m360.android.core.courseelement.data.api.entity

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Used when retrieving content from the network.
 */
@JsonClass(generateAdapter = true)
data class ApiImageDetailed(
    @Json(name = "_id") val id: String,
    @Json(name = "type") val type: String? = null,
    @Json(name = "author") val author: String? = null,
    @Json(name = "company") val company: String? = null,
    @Json(name = "name") val name: String? = null,
    @Json(name = "modifiedAt") val modifiedAt: String? = null,
    @Json(name = "extension") val extension: String? = null,
    @Json(name = "thumbnail") val thumbnail: String? = null,
    @Json(name = "url") val url: String? = null,
    @Json(name = "width") val width: Int? = null,
    @Json(name = "height") val height: Int? = null
)
