/*
 * Emits a reply-sent event that carries the replied-to post's id together with the new reply count
 * the caller computed.
 */
package com.m360.mobile.forum.ui.forum.presenter

import com.m360.mobile.forum.ui.createpost.model.CreatePostNavigation
import com.m360.mobile.forum.ui.forum.model.ReplySentEvent

internal suspend fun ForumPresenter.emitReplySent(
    published: CreatePostNavigation.ReplyPublished,
    newReplyCount: Int,
) {
    _replySentEvent.emit(
        ReplySentEvent(published.repliedPostId, newReplyCount),
    )
}
