/*
 * Moshi model of a forum target element as the API returns it. Only "_id" is required; every other
 * field falls back to null when its key is absent.
 */
package com.m360.android.forum.data.api.entity

import com.m360.android.core.course.data.api.entity.ApiStats
import com.m360.android.core.reactions.data.api.entity.ApiLikes
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The generated adapter throws if "_id" is missing or null, so a target without an id is never
 * built.
 */
@JsonClass(generateAdapter = true)
data class ElementForumTarget(
    @Json(name = "_id")
    val id: String,
    @Json(name = "author")
    val author: String? = null,
    @Json(name = "createdFor")
    val createdFor: String? = null,
    @Json(name = "name")
    val name: String? = null,
    @Json(name = "body")
    val body: String? = null,
    @Json(name = "stats")
    val stats: ApiStats? = null,
    @Json(name = "collection")
    val collection: ApiPostCollectionType? = null,
    @Json(name = "likes")
    val likes: ApiLikes? = null
)
