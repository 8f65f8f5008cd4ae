package com.m360.android.search.data.api.entity

import com.m360.android.core.course.data.api.entity.ApiExternalContent
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/** A course found by the search, with the learner's progress in it. */
@JsonClass(generateAdapter = true)
internal data class ApiSearchResultCourse(
    @Json(name = "_id") val id: String,
    @Json(name = "name") val name: String? = null,
    @Json(name = "author") val authorId: String? = null,
    @Json(name = "progress") val progress: Int? = null,
    @Json(name = "mobileFriendly") val mobileFriendly: Boolean = true,
    @Json(name = "externalContent") val externalContent: ApiExternalContent? = null,
)
