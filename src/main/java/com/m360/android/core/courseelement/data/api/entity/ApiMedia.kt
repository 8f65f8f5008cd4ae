/*
 * Describes one media item as the API sends it, with each field mapped from the JSON key named in
 * its @Json annotation, and it is a kind of ApiCourseElement. Only id, company and mediaType have
 * no defaults, so the JSON must supply them. modifiedAt needs a Joda DateTime adapter registered
 * on the Moshi instance.
 */
package com.m360.android.core.courseelement.data.api.entity

import com.m360.android.core.courseelement.core.entity.ApiMedia360Type
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import org.joda.time.DateTime

/**
 * generateAdapter = true makes Moshi use a class-specific adapter instead of reflection, so
 * optional keys left out of the JSON fall back to the defaults below.
 */
@JsonClass(generateAdapter = true)
class ApiMedia(
    @Json(name = "_id")
    val id: String,
    @Json(name = "author")
    val author: String? = null,
    @Json(name = "name")
    val name: String? = null,
    @Json(name = "modifiedAt")
    val modifiedAt: DateTime? = null,
    @Json(name = "media")
    val linkedMedia: String? = null,
    @Json(name = "company")
    val company: String,
    @Json(name = "type")
    val mediaType: ApiMedia360Type,
    @Json(name = "self")
    val self: String? = null,
    @Json(name = "extension")
    val extension: String? = null,
    @Json(name = "startTime")
    val videoStartTime: Int? = null,
    @Json(name = "endTime")
    val videoEndTime: Int? = null,
    @Json(name = "thumbnail")
    val thumbnail: String? = null,
    @Json(name = "url")
    val url: String? = null,
    @Json(name = "bitrateMobile")
    val bitrateMobile: String? = null,
    @Json(name = "convertedToPDF")
    val convertedToPdf: Boolean = false,
    @Json(name = "formats")
    val formats: List<String>? = null
) : ApiCourseElement()
