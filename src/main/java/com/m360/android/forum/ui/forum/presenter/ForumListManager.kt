/*
 * Keeps the forum list as comments, each paired with the rows shown under it, and rebuilds the
 * flat row list for the listener after every change. setComments sorts everything and resets it
 * with replies closed. The open methods swap the replies marker or a collapsed placeholder for up
 * to four replies, flanked by new placeholders for the replies still hidden. The add and like
 * methods patch single entries in place. Methods that take a comment id expect that comment to be
 * in the list.
 */
package com.m360.android.forum.ui.forum.presenter

import com.m360.android.forum.ui.forum.model.CollapsedNextReplies
import com.m360.android.forum.ui.forum.model.CollapsedPreviousReplies
import com.m360.android.forum.ui.forum.model.Comment
import com.m360.android.forum.ui.forum.model.ForumItem
import com.m360.android.forum.ui.forum.model.OpenReplies
import com.m360.android.forum.ui.forum.model.Reply
import kotlin.math.max
import kotlin.math.min

/**
 * The older forum's list: its comments, most liked first, each followed by its opened replies and
 * the collapsed placeholders of the hidden ones; every change is handed to the listener.
 */
class ForumListManager {

    private var onForumItemsChange: ((List<ForumItem>) -> Unit)? = null
    /**
     * Display order of the comments; each entry's replyItems are the rows drawn under its comment.
     */
    private var commentAndRepliesList: MutableList<CommentAndReplies> = mutableListOf()

    fun setOnForumItemsChange(listener: (List<ForumItem>) -> Unit) {
        onForumItemsChange = listener
    }

    /**
     * Most likes come first, with ties in ascending postDate order; every comment starts with its
     * replies closed, so likes 3, 7, 7 put both 7s first.
     */
    fun setComments(comments: List<Comment>) {
        commentAndRepliesList = comments
            .sortedWith(compareByDescending<Comment> { it.likeCount }.thenBy { it.postDate })
            .map { CommentAndReplies(it, it.closedReplies()) }
            .toMutableList()
        notifyChanges()
    }

    fun openMostUpVotedComments() {
        commentAndRepliesList
            .take(NUMBER_OF_MOST_UPVOTED_COMMENTS_TO_OPEN)
            .forEach { it.replyItems = getOpenedUpVotedReplies(it.comment) }
        notifyChanges()
    }

    private fun getOpenedUpVotedReplies(comment: Comment): List<ForumItem> {
        val replies = comment.replies
        // A comment without replies gets no rows at all; on a tie, maxByOrNull keeps the first
        // reply with the top count.
        val mostUpVotedReply = replies.maxByOrNull { it.likeCount } ?: return emptyList()
        return getOpenedItems(comment.id, replies, replies.indexOf(mostUpVotedReply), 1)
    }

    fun openPrevious(collapsedReplies: CollapsedPreviousReplies) {
        replaceCollapsedReplies(
            commentId = collapsedReplies.commentId,
            collapsedReplies = collapsedReplies,
            hiddenReplies = collapsedReplies.hiddenReplies,
            startIndex = max(0, collapsedReplies.hiddenReplies.size - NUMBER_OF_OPEN_REPLIES),
        )
    }

    fun openNext(collapsedReplies: CollapsedNextReplies) {
        replaceCollapsedReplies(
            commentId = collapsedReplies.commentId,
            collapsedReplies = collapsedReplies,
            hiddenReplies = collapsedReplies.hiddenReplies,
            startIndex = 0,
        )
    }

    private fun replaceCollapsedReplies(
        commentId: String,
        collapsedReplies: ForumItem,
        hiddenReplies: List<Reply>,
        startIndex: Int,
    ) {
        val commentAndReplies = commentAndRepliesList.getByCommentId(commentId)
        // Only the row equal to the clicked placeholder is replaced; if none matches, the rows
        // stay as they were but the listener is still told.
        commentAndReplies.replyItems = commentAndReplies.replyItems.flatMap { item ->
            if (item == collapsedReplies) {
                getOpenedItems(commentId, hiddenReplies, startIndex, NUMBER_OF_OPEN_REPLIES)
            } else {
                listOf(item)
            }
        }
        notifyChanges()
    }

    fun openRepliesOfComment(commentId: String) {
        val commentAndReplies = commentAndRepliesList.getByCommentId(commentId)
        val replies = commentAndReplies.comment.replies
        // Shows the last four replies after one placeholder for the earlier ones; e.g. 10 replies
        // give placeholder(6) then replies 7 to 10, while 2 replies show both with no placeholder.
        commentAndReplies.replyItems = getOpenedItems(
            commentId = commentId,
            replies = replies,
            indexStart = max(0, replies.size - NUMBER_OF_OPEN_REPLIES),
            openItemCount = min(replies.size, NUMBER_OF_OPEN_REPLIES),
        )
        notifyChanges()
    }

    fun addComment(comment: Comment) {
        // Appended at the end, outside the likes order, until the next setComments.
        commentAndRepliesList.add(CommentAndReplies(comment, comment.closedReplies()))
        notifyChanges()
    }

    fun addReply(commentId: String, reply: Reply) {
        val commentAndReplies = commentAndRepliesList.getByCommentId(commentId)
        // Adding the reply to comment.replies keeps getCommentReplyCount and later reopening in
        // step; the reply row goes after the comment's last row.
        commentAndReplies.comment = commentAndReplies.comment.run { copy(replies = replies + reply) }
        commentAndReplies.replyItems = commentAndReplies.replyItems + reply
        notifyChanges()
    }

    fun updateCommentLiked(commentId: String, liked: Boolean) {
        commentAndRepliesList.getByCommentId(commentId).run {
            // Liking adds one and unliking removes one, e.g. 5 becomes 6; the comment keeps its
            // place in the list.
            comment = comment.copy(liked = liked, likeCount = comment.likeCount + liked.likeCountDiff)
        }
        notifyChanges()
    }

    fun updateReplyLiked(replyId: String, liked: Boolean) {
        // Only a shown reply row can be found; first throws NoSuchElementException when no comment
        // shows that reply.
        val target = commentAndRepliesList.first { item -> item.replyItems.any { it.id == replyId } }
        target.replyItems = target.replyItems.map { item ->
            if (item is Reply && item.id == replyId) {
                item.copy(liked = liked, likeCount = item.likeCount + liked.likeCountDiff)
            } else {
                item
            }
        }
        notifyChanges()
    }

    /**
     * Counts all replies of the comment, shown or hidden.
     */
    fun getCommentReplyCount(commentId: String): Int =
        commentAndRepliesList.getByCommentId(commentId).comment.replies.size

    // Opened replies between the placeholders of the replies hidden before and after them
    private fun getOpenedItems(
        commentId: String,
        replies: List<Reply>,
        indexStart: Int,
        openItemCount: Int,
    ): List<ForumItem> {
        // E.g. 5 replies, start 1, count 2: previous holds reply 0, replies 1 and 2 are shown, and
        // next holds 3 and 4; an empty side gets no placeholder.
        val previous = CollapsedPreviousReplies(commentId, replies.take(indexStart))
            .takeIf { it.hiddenReplies.isNotEmpty() }
        val next = CollapsedNextReplies(commentId, replies.drop(indexStart + openItemCount))
            .takeIf { it.hiddenReplies.isNotEmpty() }
        return listOfNotNull(previous) + replies.drop(indexStart).take(openItemCount) + listOfNotNull(next)
    }

    private fun Comment.closedReplies(): List<ForumItem> =
        if (replies.isNotEmpty()) listOf(OpenReplies(this)) else emptyList()

    private fun notifyChanges() {
        // Each comment row is followed by its reply rows; a change made before a listener is set
        // is never reported.
        onForumItemsChange?.invoke(commentAndRepliesList.flatMap { listOf(it.comment) + it.replyItems })
    }

    /**
     * Throws NoSuchElementException when no comment has that id.
     */
    private fun List<CommentAndReplies>.getByCommentId(commentId: String) = first { it.comment.id == commentId }

    private val Boolean.likeCountDiff: Int get() = if (this) 1 else -1

    private class CommentAndReplies(
        var comment: Comment,
        var replyItems: List<ForumItem>,
    )

    companion object {
        /**
         * Replies revealed by each open action.
         */
        private const val NUMBER_OF_OPEN_REPLIES = 4
        /**
         * Comments, counted from the top of the sorted list, whose best reply is opened.
         */
        private const val NUMBER_OF_MOST_UPVOTED_COMMENTS_TO_OPEN = 3
    }
}
