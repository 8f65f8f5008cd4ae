/*
 * Kotlinx.serialization models for a page of inbox notifications and for a request body that lists
 * notification ids. A batch holds notifications plus a flag. Each notification nests a resource
 * made of an author and a post, and the post nests a required target and an optional course.
 */
package com.m360.mobile.inbox.data.api

import kotlinx.serialization.Serializable

@Serializable
data class ApiInboxBatch(
    val notifications: List<Notification>,
    val shouldFetchFromOld: Boolean,
) {
    @Serializable
    data class Notification(
        val _id: String,
        val companyId: String,
        val createdAt: String,
        val groupId: String,
        val type: String,
        val resources: Resource,
        val readAt: String?,
        val seenAt: String?,
        val userId: String,
    ) {
        @Serializable
        data class Resource(
            val author: Author,
            val post: Post,
        ) {
            @Serializable
            data class Author(
                val _id: String,
                val name: String?,
            )

            @Serializable
            data class Post(
                val _id: String,
                val self: String,
                val target: Target,
                val parentPostId: String?,
                val course: Course?,
                val pathSessionId: String?,
            ) {
                @Serializable
                data class Course(
                    val _id: String,
                    val name: String,
                )

                @Serializable
                data class Target(
                    val _id: String,
                    val collection: String,
                    val name: String?,
                )
            }
        }
    }

    @Serializable
    data class ReadStatusBody(
        val notificationIds: List<String>,
    )
}
