/*
 * Describes a forum post as kotlinx.serialization decodes it, with nested types for its group,
 * target and course.
 */
package com.m360.mobile.forum.data.api

import com.m360.mobile.reactions.data.api.ApiLikes
import kotlinx.serialization.Serializable

/**
 * Only fields with defaults may be missing from the input; a missing automatedTranslations becomes
 * an empty list, not null.
 */
@Serializable
data class ApiPost(
    val _id: String,
    val author: String,
    val company: String,
    val group: Group? = null,
    val self: String,
    val likes: ApiLikes,
    val replies: List<ApiReply>?,
    val attachment: ApiAttachment? = null,
    val mentions: List<ApiMention>? = null,
    val modifiedAt: String,
    val archivedAt: String?,
    val target: Target,
    val course: Course?,
    val automatedTranslations: List<ApiTranslation> = emptyList(),
    val detectedLang: String?,
) {
    @Serializable
    data class Group(
        val _id: String,
    )

    /**
     * Only _id is required; collection, author and name become null when absent.
     */
    @Serializable
    data class Target(
        val _id: String,
        val collection: ApiPostCollectionType? = null,
        val author: String? = null,
        val name: String? = null,
    )

    @Serializable
    data class Course(
        val _id: String,
        val name: String,
    )
}
