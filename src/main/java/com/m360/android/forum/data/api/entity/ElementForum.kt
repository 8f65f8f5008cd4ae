/*
 * Wraps an element's forum data, decoded by a Moshi-generated adapter: its posts, empty when
 * absent, plus an optional target and group.
 */
package com.m360.android.forum.data.api.entity

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ElementForum(
    @Json(name = "posts")
    val posts: List<ApiPost> = emptyList(),
    @Json(name = "target")
    val target: ElementForumTarget? = null,
    @Json(name = "bestGroup")
    val bestGroup: ApiBestGroup? = null,
)
