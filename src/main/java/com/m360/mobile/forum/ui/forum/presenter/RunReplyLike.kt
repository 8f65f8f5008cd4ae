/*
 * Likes a reply by sending its raw id under the replies collection; on success the list manager
 * marks the reply liked and achievements are refreshed.
 */
package com.m360.mobile.forum.ui.forum.presenter

import com.m360.mobile.forum.core.entity.Reply
import com.m360.mobile.id.Id
import com.m360.mobile.reactions.core.interactor.LikeInteractor

internal suspend fun ForumPresenter.runReplyLike(replyId: Id<Reply>) {
    val request = LikeInteractor.Request(
        targetCollection = "replies",
        targetId = replyId.raw,
    )

    val response = likeInteractor.execute(request)
    if (response is LikeInteractor.Response.Success) {
        listManager.updateReplyLiked(replyId, liked = true)
        updateAchievements()
    }
}
