/*
 * Moshi body for creating a post. It holds a target given by id and collection name, the text in
 * "self", optional attachment, course, program session and group ids, the mentions, and two flags.
 */
package com.m360.android.forum.data.api.entity

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The channel and sendMail flags default to false when absent.
 */
@JsonClass(generateAdapter = true)
data class PostArgs(
    @Json(name = "target") val target: Target,
    @Json(name = "self") val self: String,
    @Json(name = "attachment") val attachment: String?,
    @Json(name = "course") val course: String?,
    @Json(name = "programSession") val programSession: String?,
    @Json(name = "group") val group: String?,
    @Json(name = "mentions") val mentions: List<ApiMention>,
    @Json(name = "channel") val channel: Boolean = false,
    @Json(name = "sendMail") val sendMail: Boolean = false
) {
    /**
     * Unlike ElementForumTarget, the collection here is a plain string.
     */
    @JsonClass(generateAdapter = true)
    class Target(
        @Json(name = "_id") val id: String,
        @Json(name = "collection") val collection: String
    )
}
