/*
 * Holds the data for one forum post as a feed entry: where it was posted, who wrote it, its
 * content, an optional attachment, link previews, the latest reply, a reply count and likes. Reply
 * and Preview nest inside it and reuse User, PostContent, PostAttachment and FatLikes.
 */
package com.m360.android.feed.core.entity.fat

import com.m360.android.core.course.core.entity.SummarizedCourse
import com.m360.android.core.program.core.entity.SummarizedProgram
import com.m360.android.core.user.core.entity.User
import com.m360.android.feed.core.entity.PostAttachment
import com.m360.android.feed.core.entity.ReactionsRecap
import com.m360.android.forum.core.entity.PostContent
import com.m360.android.forum.data.api.entity.ApiPostCollectionType
import org.joda.time.DateTime

/**
 * targetElementAuthor is the only var, so it can be set after construction; because this is a data
 * class, changing it also changes equals and hashCode.
 */
data class PostFatFeedItem(
    override val id: String,
    val date: DateTime,
    val targetId: String,
    val targetName: String?,
    val targetType: ApiPostCollectionType,
    val targetElementCourseId: String?,
    val targetElementProgramId: String?,
    var targetElementAuthor: User?,
    val author: User,
    val content: PostContent,
    val attachment: PostAttachment?,
    val previews: List<Preview>,
    val lastReply: Reply?,
    val responseCount: Int,
    val likes: FatLikes,
    val reactionsRecap: ReactionsRecap?
) : FatFeedItem() {

    /**
     * attachment defaults to null, so a reply can be built without one.
     */
    data class Reply(
        val date: DateTime,
        val author: User,
        val content: PostContent,
        val likes: FatLikes,
        val attachment: PostAttachment? = null
    )

    /**
     * course, program and website are each nullable, and isVisible is stored on its own beside
     * them.
     */
    data class Preview(
        val isVisible: Boolean,
        val course: SummarizedCourse?,
        val program: SummarizedProgram?,
        val website: WebsitePreview?
    ) {
        /**
         * url is required, while title and imageUrl may be null.
         */
        data class WebsitePreview(
            val url: String,
            val title: String?,
            val imageUrl: String?
        )
    }
}
