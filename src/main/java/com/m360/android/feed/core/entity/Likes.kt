/*
 * Immutable like state: count, liking user ids and the authenticated user's flag.
 */
package com.m360.android.feed.core.entity

data class Likes(
    val id: String,
    val collection: String,
    val count: Int,
    val isLikedByAuthenticatedUser: Boolean,
    val likingUserIds: List<String>,
)
