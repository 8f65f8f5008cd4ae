/*
 * Each field passes through unchanged and is only renamed: collection, id and
 * isLikedByAuthenticatedUser become likeCollection, likeId and isLiked. The id and collection are
 * the pair the like and unlike callbacks later receive.
 */
package com.m360.android.feed.ui.presenter.mapper.component

import com.m360.android.feed.core.entity.fat.FatLikes
import com.m360.android.feed.ui.model.component.LikeToggleData
import javax.inject.Inject

/**
 * The like toggle of a feed item, copied from its likes.
 */
class LikeToggleDataMapper @Inject constructor() {
    fun map(likes: FatLikes): LikeToggleData =
        LikeToggleData(
            likeCollection = likes.collection,
            likeId = likes.id,
            isLiked = likes.isLikedByAuthenticatedUser,
            likeCount = likes.count,
            likingUserIds = likes.likingUserIds,
        )
}
