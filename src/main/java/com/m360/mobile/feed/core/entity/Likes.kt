/*
 * Holds the like state of one item: its count, whether the signed-in user liked it, and who liked
 * it.
 */
package com.m360.mobile.feed.core.entity

import com.m360.mobile.id.Id
import com.m360.mobile.user.core.entity.IUser

data class Likes(
    val id: String,
    val collection: String,
    val count: Int,
    val isLikedByAuthenticatedUser: Boolean,
    val likingUserIds: List<Id<IUser>>,
)
