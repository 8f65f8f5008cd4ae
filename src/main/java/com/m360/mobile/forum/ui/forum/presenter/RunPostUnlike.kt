/*
 * Removes a post's like through the unlike interactor, and only a success response clears the
 * liked flag in the list manager and refreshes achievements.
 */
package com.m360.mobile.forum.ui.forum.presenter

import com.m360.mobile.forum.core.entity.Post
import com.m360.mobile.id.Id
import com.m360.mobile.reactions.core.interactor.UnlikeInteractor

internal suspend fun ForumPresenter.runPostUnlike(postId: Id<Post>) {
    val request = UnlikeInteractor.Request(
        targetCollection = "posts",
        targetId = postId.raw,
    )

    val response = unlikeInteractor.execute(request)
    // A failed unlike changes nothing locally.
    if (response is UnlikeInteractor.Response.Success) {
        listManager.updatePostLiked(postId, liked = false)
        updateAchievements()
    }
}
