/*
 * Describes what was published: a new post with its group name and pinned flag, or a reply tied to
 * the post it answers.
 */
package com.m360.mobile.forum.ui.createpost.model

import com.m360.mobile.forum.core.entity.Mention
import com.m360.mobile.forum.core.entity.Post
import com.m360.mobile.forum.core.entity.Reply
import com.m360.mobile.id.Id
import com.m360.mobile.media.core.entity.IMedia

sealed class CreatePostNavigation {
    data class PostPublished(
        val postId: Id<Post>,
        val content: String,
        val mentions: List<Mention>,
        val attachmentId: Id<IMedia>?,
        val groupName: String,
        val isPinned: Boolean
    ) : CreatePostNavigation()

    /**
     * Keeps both the parent post id and the new reply id, so the reply can be matched to its post.
     */
    data class ReplyPublished(
        val repliedPostId: Id<Post>,
        val replyId: Id<Reply>,
        val content: String,
        val mentions: List<Mention>,
        val attachmentId: Id<IMedia>?
    ) : CreatePostNavigation()
}
