/*
 * Unlikes a reply through the unlike interactor, targeting the replies collection with its raw id;
 * when that succeeds, the list manager marks the reply not liked and achievements refresh.
 */
package com.m360.mobile.forum.ui.forum.presenter

import com.m360.mobile.forum.core.entity.Reply
import com.m360.mobile.id.Id
import com.m360.mobile.reactions.core.interactor.UnlikeInteractor

internal suspend fun ForumPresenter.runReplyUnlike(replyId: Id<Reply>) {
    val request = UnlikeInteractor.Request(
        targetCollection = "replies",
        targetId = replyId.raw,
    )

    val response = unlikeInteractor.execute(request)
    if (response is UnlikeInteractor.Response.Success) {
        listManager.updateReplyLiked(replyId, liked = false)
        updateAchievements()
    }
}
