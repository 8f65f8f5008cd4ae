/*
 * Immutable like summary with a count, the ids of liking users, whether the authenticated user
 * liked, and two optional resolved liking users.
 */
package com.m360.android.feed.core.entity.fat

import com.m360.android.core.user.core.entity.User

data class FatLikes(
    val id: String,
    val collection: String,
    val count: Int,
    val isLikedByAuthenticatedUser: Boolean,
    val likingUserIds: List<String>,
    val likingUser1: User?,
    val likingUser2: User?,
)
