/*
 * Holds like state: the liked flag, count and liking user IDs can be reassigned, while the two
 * identifiers stay fixed.
 */
package com.m360.android.feed.ui.model.component

data class LikeToggleData(
    val likeCollection: String,
    val likeId: String,
    var isLiked: Boolean,
    var likeCount: Int,
    var likingUserIds: List<String>
)
