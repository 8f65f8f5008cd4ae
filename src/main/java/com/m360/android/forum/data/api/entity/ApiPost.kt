/*
 * Moshi model of a forum post as the API sends it, nesting likes, replies, an optional attachment,
 * mentions and a target.
 */
package com.m360.android.forum.data.api.entity

import com.m360.android.core.reactions.data.api.entity.ApiLikes
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import org.joda.time.DateTime

/**
 * A post missing id, author, company, self, likes or modifiedAt fails to parse, and modifiedAt
 * needs a Joda DateTime adapter registered with Moshi.
 */
@JsonClass(generateAdapter = true)
data class ApiPost(
    @Json(name = "_id") val id: String,
    @Json(name = "author") val author: String,
    @Json(name = "company") val company: String,
    @Json(name = "group") val group: Group? = null,
    @Json(name = "self") val self: String,
    @Json(name = "likes") val likes: ApiLikes,
    @Json(name = "replies") val replies: List<ApiReply>?,
    @Json(name = "attachment") val attachment: ApiAttachment? = null,
    @Json(name = "mentions") val mentions: List<ApiMention>? = null,
    @Json(name = "modifiedAt") val modifiedAt: DateTime,
    @Json(name = "target") val target: Target?
) {
    /**
     * Only the group's _id is read from the nested object.
     */
    @JsonClass(generateAdapter = true)
    data class Group(
        @Json(name = "_id") val id: String
    )
    @JsonClass(generateAdapter = true)
    data class Target(
        @Json(name = "_id") val id: String,
        @Json(name = "collection") val collection: ApiPostCollectionType?
    )
}
