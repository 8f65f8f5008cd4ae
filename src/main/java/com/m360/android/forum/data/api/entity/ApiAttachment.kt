/*
 * Moshi model of an attachment in forum API JSON, with each JSON key mapped to a property.
 */
package com.m360.android.forum.data.api.entity

import com.m360.android.core.courseelement.core.entity.ApiMedia360Type
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Only id and author have no default, so JSON missing either fails to parse; any other absent key
 * becomes null, and the key thumbnail fills thumbnailUrl.
 */
@JsonClass(generateAdapter = true)
data class ApiAttachment(
    @Json(name = "_id") val id: String,
    @Json(name = "author") val author: String,
    @Json(name = "company") val company: String? = null,
    @Json(name = "type") val type: ApiMedia360Type? = null,
    @Json(name = "extension") val extension: String? = null,
    @Json(name = "name") val name: String? = null,
    @Json(name = "downloadable") val downloadable: Boolean? = null,
    @Json(name = "url") val url: String? = null,
    @Json(name = "thumbnail") val thumbnailUrl: String? = null,
    @Json(name = "self") val self: String? = null
)
