/*
 * Forum list item tied to one comment, holding a mutable count of that comment's replies.
 */
package com.m360.android.forum.ui.forum.model

data class OpenReplies(
    val commentId: String,
    var replyCount: Int = 0
) : ForumItem {

    constructor(comment: Comment) : this(comment.id, comment.replies.size)

    override val id: String
        get() = commentId
}
