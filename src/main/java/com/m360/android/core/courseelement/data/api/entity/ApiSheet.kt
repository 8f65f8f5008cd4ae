/*
 * Holds a sheet course element as the API sends it, with each property's JSON key named
 * explicitly; only id is required, and every other property defaults to null.
 */
package com.m360.android.core.courseelement.data.api.entity

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import org.joda.time.DateTime

@JsonClass(generateAdapter = true)
class ApiSheet(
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
    @Json(name = "body")
    val body: String? = null
): ApiCourseElement()
