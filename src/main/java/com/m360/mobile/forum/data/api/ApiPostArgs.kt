/*
 * Serializable post arguments: a target, nullable references, mentions, three flags defaulting to
 * false, and previews defaulting to empty.
 */
package com.m360.mobile.forum.data.api

import kotlinx.serialization.Serializable

@Serializable
data class ApiPostArgs(
    val target: Target,
    val self: String,
    val attachment: String?,
    val course: String?,
    val pathSession: String?,
    val group: String?,
    val mentions: List<ApiMention>,
    val channel: Boolean = false,
    val sendMail: Boolean = false,
    val isPinned: Boolean = false,
    val previews: List<Preview> = emptyList()
) {
    /**
     * Pairs an _id with its collection type.
     */
    @Serializable
    class Target(
        val _id: String,
        val collection: ApiPostCollectionType
    )

    /**
     * Both fields default to null, so a preview may hold a course, a path, both or neither.
     */
    @Serializable
    class Preview(
        val course: String? = null,
        val path: String? = null
    )
}
