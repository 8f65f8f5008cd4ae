/*
 * Moshi body for a reply: the text in "self", an optional attachment and the mentions.
 */
package com.m360.android.forum.data.api.entity

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ReplyArgs(
    @Json(name = "self") val self: String,
    @Json(name = "attachment") val attachment: String?,
    @Json(name = "mentions") val mentions: List<ApiMention>
)
