/*
 * Like summary for a feed item: the count, whether the authenticated user liked it, the liking
 * user ids and up to two liking users.
 */
package com.m360.mobile.feed.core.entity.fat

import com.m360.mobile.id.Id
import com.m360.mobile.user.core.entity.IUser
import com.m360.mobile.user.core.entity.User

data class FatLikes(
    val id: String,
    val collection: String,
    val count: Int,
    val isLikedByAuthenticatedUser: Boolean,
    val likingUserIds: List<Id<IUser>>,
    val likingUser1: User?,
    val likingUser2: User?,
)
