/*
 * Callback contract from the forum rows to the screen hosting them; each call carries only what
 * the clicked row holds, and liking and unliking are separate calls for both comments and replies.
 */
package com.m360.android.forum.ui.forum.view

import com.m360.android.forum.core.entity.Mention
import com.m360.android.forum.ui.forum.model.CollapsedNextReplies
import com.m360.android.forum.ui.forum.model.CollapsedPreviousReplies
import com.m360.android.forum.ui.forum.model.Comment
import com.m360.android.forum.ui.forum.model.OpenReplies

/**
 * The older forum rows' clicks (comments, replies, mentions, likes and the collapsed replies), in
 * the form ForumAdapterListener answers them.
 */
interface ForumItemListener {
    fun onUserMentionClick(mention: Mention)
    fun onGroupMentionClick(mention: Mention)
    fun onUserClick(userId: String)
    /**
     * Receives the ids of the users who liked the message.
     */
    fun onLikeLongClick(likingUserIds: List<String>)
    fun onReplyClick(comment: Comment)
    fun onCommentLike(commentId: String)
    fun onCommentUnlike(commentId: String)
    fun onReplyLike(replyId: String)
    fun onReplyUnlike(replyId: String)
    /**
     * Rows are passed whole, matching ForumListManager's open methods, which take the placeholder
     * row itself.
     */
    fun onOpenRepliesClick(openReplies: OpenReplies)
    fun onOpenNextClick(nextReplies: CollapsedNextReplies)
    fun onOpenPreviousClick(previousReplies: CollapsedPreviousReplies)
}
