/*
 * A ForumItem for a block of a comment's hidden replies, keyed by that comment's id.
 */
package com.m360.android.forum.ui.forum.model

data class CollapsedPreviousReplies(
    val commentId: String,
    val hiddenReplies: List<Reply>
): ForumItem {
    override val id = commentId
}
