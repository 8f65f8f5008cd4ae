/*
 * Course summary as read from JSON, where only _id is required and every other field has a
 * default.
 */
package com.m360.android.core.course.data.api.entity

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * A missing mobileFriendly key leaves isMobileFriendly true, while nested progress and external
 * content stay null.
 */
@JsonClass(generateAdapter = true)
data class ApiSummarizedCourse(
    @Json(name = "_id")
    val id: String,
    @Json(name = "name")
    val name: String? = null,
    @Json(name = "description")
    val description: String? = null,
    @Json(name = "author")
    val author: String? = null,
    @Json(name = "mobileFriendly")
    val isMobileFriendly: Boolean = true,
    @Json(name = "userCourseProgress")
    val userCourseProgress: ApiCourseProgress? = null,
    @Json(name = "courseDuration")
    val courseDuration: Int? = null,
    @Json(name = "externalContent")
    val externalContent: ApiExternalContent? = null
)
