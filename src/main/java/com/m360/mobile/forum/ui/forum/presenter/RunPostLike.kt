/*
 * Likes a post through the like interactor under the posts collection, and only on success marks
 * it liked in the list manager and refreshes achievements.
 */
package com.m360.mobile.forum.ui.forum.presenter

import com.m360.mobile.forum.core.entity.Post
import com.m360.mobile.id.Id
import com.m360.mobile.reactions.core.interactor.LikeInteractor

internal suspend fun ForumPresenter.runPostLike(postId: Id<Post>) {
    val request = LikeInteractor.Request(
        targetCollection = "posts",
        targetId = postId.raw,
    )
    val response = likeInteractor.execute(request)
    // Any non-success response leaves the list unchanged.
    if (response is LikeInteractor.Response.Success) {
        listManager.updatePostLiked(postId, liked = true)
        updateAchievements()
    }
}
