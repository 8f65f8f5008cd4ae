/*
 * Holds the self part of an answer response: optional text and a required list of media strings.
 */
package com.m360.android.core.attempt.data.api.entity.online.answer

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PostResponseMediasSelf(
    @Json(name = "text")
    val text: String?,
    @Json(name = "medias")
    val medias: List<String>,
)
