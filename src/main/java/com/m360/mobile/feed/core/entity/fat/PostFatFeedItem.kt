/*
 * Holds one forum post as a feed entry, with the data about its target collection, its author, its
 * content and attachment, its reply and reaction summaries, its pin state and its permission
 * flags. It extends FatFeedItem by overriding id, date and author. The nested Reply and Preview
 * types carry the post's latest reply and its link previews.
 */
package com.m360.mobile.feed.core.entity.fat

import com.m360.mobile.course.core.entity.Course
import com.m360.mobile.course.core.entity.ICourse
import com.m360.mobile.feed.core.entity.ReactionsRecap
import com.m360.mobile.forum.core.entity.PostCollectionType
import com.m360.mobile.forum.core.entity.PostContent
import com.m360.mobile.id.Id
import com.m360.mobile.media.core.entity.SimpleMedia
import com.m360.mobile.path.core.entity.Path
import com.m360.mobile.reactions.core.entity.Reactions
import com.m360.mobile.reactions.ui.CustomReactionImage
import com.m360.mobile.user.core.entity.User
import com.m360.mobile.util.Timestamp

/**
 * Every field is read-only except targetElementAuthor, which is a var and can be set after
 * construction; data class equality and copy include it.
 */
data class PostFatFeedItem(
    override val id: String,
    override val date: Timestamp,
    val targetId: String,
    val targetName: String?,
    val targetType: PostCollectionType,
    val targetElementCourseId: Id<ICourse>?,
    var targetElementAuthor: User?,
    override val author: User,
    val content: PostContent,
    val attachment: SimpleMedia?,
    val previews: List<Preview>,
    val lastReply: Reply?,
    val responseCount: Int,
    val likes: FatLikes,
    val reactionsRecap: ReactionsRecap?,
    val customReactions: Map<Reactions.Type, CustomReactionImage>,
    val pinnedDate: Timestamp?,
    val isPinStatusChangeable: Boolean,
    val isDeletable: Boolean,
) : FatFeedItem() {
    /**
     * Keeps the same core fields as a post, without reply counts or pin state; attachment defaults
     * to null, so callers may omit it.
     */
    data class Reply(
        val id: String,
        val date: Timestamp,
        val author: User,
        val content: PostContent,
        val likes: FatLikes,
        val attachment: SimpleMedia? = null,
    )

    /**
     * Course, path and website are each nullable, and nothing here requires exactly one of them to
     * be set; isVisible is a separate flag from them.
     */
    data class Preview(
        val isVisible: Boolean,
        val course: Course?,
        val path: Path?,
        val website: WebsitePreview?,
    ) {
        /**
         * Only url is required; title and imageUrl may be null, so any display code must handle
         * their absence.
         */
        data class WebsitePreview(
            val url: String,
            val title: String?,
            val imageUrl: String?,
        )
    }
}
