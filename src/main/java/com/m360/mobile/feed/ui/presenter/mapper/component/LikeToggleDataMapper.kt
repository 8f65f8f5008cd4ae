/*
 * Copies like state from a FatLikes entity into the feed's toggle data field for field, with no
 * conversion or defaults.
 */
package com.m360.mobile.feed.ui.presenter.mapper.component

import com.m360.mobile.feed.core.entity.fat.FatLikes
import com.m360.mobile.feed.ui.model.component.LikeToggleData

class LikeToggleDataMapper {
    fun map(likes: FatLikes): LikeToggleData =
        LikeToggleData(
            likeCollection = likes.collection,
            likeId = likes.id,
            isLiked = likes.isLikedByAuthenticatedUser,
            likeCount = likes.count,
            likingUserIds = likes.likingUserIds,
        )
}
