/*
 * Like state for one item; count, liked flag and liking users are mutable after creation.
 */
package com.m360.mobile.feed.ui.model.component

import com.m360.mobile.id.Id
import com.m360.mobile.user.core.entity.IUser

data class LikeToggleData(
    val likeCollection: String,
    val likeId: String,
    var isLiked: Boolean,
    var likeCount: Int,
    var likingUserIds: List<Id<IUser>>,
)
