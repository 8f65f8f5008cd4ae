/*
 * Describes for Moshi the JSON shape of a post feed item, with nested preview and target types.
 * The generated adapters map each JSON key to the property named in its @Json annotation, and
 * absent keys fall back to the declared defaults.
 */
package com.m360.android.feed.data.api.entity

import com.m360.android.core.reactions.data.api.entity.ApiLikes
import com.m360.android.core.utils.api.entity.IdObject
import com.m360.android.forum.data.api.entity.ApiAttachment
import com.m360.android.forum.data.api.entity.ApiMention
import com.m360.android.forum.data.api.entity.ApiPostCollectionType
import com.m360.android.forum.data.api.entity.ApiReply
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * _id, target and likes have no default, so the generated adapter fails on a payload lacking them.
 * The lists default to empty, and attachment, course and programSession default to null.
 */
@JsonClass(generateAdapter = true)
internal data class ApiPostFeedItemSelf(
    @Json(name = "_id")
    val feedId: String,
    @Json(name = "self")
    val self: String = "",
    @Json(name = "author")
    val authorId: String = "",
    @Json(name = "replies")
    val replies: List<ApiReply> = emptyList(),
    @Json(name = "target")
    val target: ApiTarget,
    @Json(name = "previews")
    val previews: List<ApiPreview> = emptyList(),
    @Json(name = "likes")
    val likes: ApiLikes,
    @Json(name = "attachment")
    val attachment: ApiAttachment? = null,
    @Json(name = "course")
    val course: IdObject? = null,
    @Json(name = "programSession")
    val program: IdObject? = null,
    @Json(name = "mentions")
    val mentions: List<ApiMention> = emptyList(),
) : ApiFeedItemSelf() {

    /**
     * Only url is non-null, and it defaults to empty when absent. Course, session, title and image
     * stay null when missing.
     */
    @JsonClass(generateAdapter = true)
    data class ApiPreview(
        @Json(name = "course")
        val course: String? = null,
        @Json(name = "session")
        val session: String? = null,
        @Json(name = "url")
        val url: String = "",
        @Json(name = "title")
        val title: String? = null,
        @Json(name = "image")
        val image: String? = null,
    )

    /**
     * _id and collection are required. The reactions key nests an ApiReactionsRecap, which stays
     * null when absent.
     */
    @JsonClass(generateAdapter = true)
    data class ApiTarget(
        @Json(name = "_id")
        val id: String,
        @Json(name = "author")
        val authorId: String? = null,
        @Json(name = "name")
        val name: String? = null,
        @Json(name = "collection")
        val collectionType: ApiPostCollectionType,
        @Json(name = "reactions")
        val reactionsRecap: ApiReactionsRecap? = null,
    )
}
