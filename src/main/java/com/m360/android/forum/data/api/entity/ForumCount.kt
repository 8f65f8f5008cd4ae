/*
 * Moshi model holding a post count, null when "postsCount" is absent.
 */
package com.m360.android.forum.data.api.entity

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ForumCount(
    @Json(name = "postsCount")
    val postsCount: Int? = null
)
