/*
 * Moshi model of a reply response that keeps only "_id" and skips other keys.
 */
package com.m360.android.forum.data.api.entity

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ReplyResponse(
    @Json(name = "_id") var id: String
)
