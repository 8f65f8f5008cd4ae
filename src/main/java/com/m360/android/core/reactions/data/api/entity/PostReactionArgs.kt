/*
 * Holds the course string sent as the single "course" JSON key, read and written by
 * PostReactionArgsJsonAdapter.
 */
package com.m360.android.core.reactions.data.api.entity

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PostReactionArgs(
    @Json(name = "course")
    val course: String
)
