/*
 * Defines the two sides of the forum screen. The View is driven with lists of forum items, comment
 * or reply input modes, sent and error states, and group selection. The Presenter is started with
 * a post collection id and type, an optional post id and a reply-only flag. It then receives user
 * actions such as publishing, liking, expanding collapsed replies, choosing a group and
 * refreshing.
 */
package com.m360.android.forum.ui.forum

import com.m360.android.core.courseelement.core.entity.Media
import com.m360.android.forum.core.entity.Mention
import com.m360.android.forum.data.api.entity.ApiPostCollectionType
import com.m360.android.forum.ui.forum.model.CollapsedNextReplies
import com.m360.android.forum.ui.forum.model.CollapsedPreviousReplies
import com.m360.android.forum.ui.forum.model.ForumItem

interface ForumContract {

    interface View {

        /**
         * Reports a reply sent under the given comment, along with that comment's updated reply
         * count.
         */
        fun setReplySent(commentId: String, newReplyCount: Int)

        fun setContent(content: List<ForumItem>)
        fun setCommentMode()
        fun setReplyMode(commentId: String)

        fun setError()
        fun setMessageSent()
        fun selectGroup(groupId: String)
        fun setBestGroup(bestGroupId: String, canUpdateBestGroup: Boolean)
    }

    interface Presenter {
        fun start(postCollectionId: String, postCollectionType: ApiPostCollectionType, postId: String?, isReplyOnly: Boolean)
        /**
         * Id of the comment a reply targets; it is nullable, so there may be no target.
         */
        var commentToReplyId: String?
        fun onCommentRequested()
        fun onReplyRequested(commentId: String)
        fun onPostPublished(postId: String, content: String, mentions: List<Mention>, attachmentId: String?)
        fun onReplyPublished(commentId: String, replyId: String, replyText: String, mentions: List<Mention>, attachmentId: String?)
        /**
         * Expanding a collapsed block passes back the item itself, which carries its comment id
         * and hidden replies.
         */
        fun onOpenPrevious(collapsedPreviousReplies: CollapsedPreviousReplies)
        fun onOpenNext(collapsedNextReplies: CollapsedNextReplies)

        fun onOpenRepliesOfComment(commentId: String)
        fun onGroupSelected(selectedGroupId: String)

        fun onRefreshForum()

        fun onCommentLike(id: String)
        fun onCommentUnlike(id: String)
        fun onReplyLike(id: String)
        fun onReplyUnlike(id: String)

        /**
         * Media is delivered through the callback instead of being returned, so the lookup can
         * finish later.
         */
        fun getMedia(attachmentId: String, mediaBasicCallback: (Media) -> Unit)
    }

}
