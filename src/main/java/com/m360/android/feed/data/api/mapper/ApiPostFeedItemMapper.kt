/*
 * Turns a post-type API feed item into a PostFeedItem, with its rich content, attachment, link
 * previews, reply count and latest reply. Mentions in the post and in the reply go through the
 * injected forum mention mapper. The private extension functions convert the nested API
 * attachment, preview and reply objects.
 */
package com.m360.android.feed.data.api.mapper

import com.m360.android.feed.core.entity.PostAttachment
import com.m360.android.feed.core.entity.PostFeedItem
import com.m360.android.feed.data.api.entity.ApiFeedItem
import com.m360.android.feed.data.api.entity.ApiPostFeedItemSelf
import com.m360.android.forum.core.entity.PostContent
import com.m360.android.forum.data.api.entity.ApiAttachment
import com.m360.android.forum.data.api.entity.ApiReply
import com.m360.android.forum.data.api.mapper.ApiToModelMentionMapper

import javax.inject.Inject

internal class ApiPostFeedItemMapper @Inject constructor(
    private val apiToModelMentionMapper: ApiToModelMentionMapper,
) {
    fun map(apiFeedItem: ApiFeedItem): PostFeedItem {
        // Throws ClassCastException if self is not a post payload.
        val selfApi = apiFeedItem.self as ApiPostFeedItemSelf
        // responseCount is the size of the replies list, and lastReply is its last element, or
        // null when there are no replies.
        return PostFeedItem(
            id = selfApi.feedId,
            date = apiFeedItem.date,
            targetId = selfApi.target.id,
            targetType = selfApi.target.collectionType,
            targetName = selfApi.target.name,
            targetElementCourseId = selfApi.course?.id,
            targetElementProgramId = selfApi.program?.id,
            targetElementAuthorId = selfApi.target.authorId,
            authorId = selfApi.authorId,
            content = PostContent(
                selfApi.self,
                apiToModelMentionMapper.mapList(selfApi.mentions)
            ),
            attachment = selfApi.attachment?.toAttachmentData(),
            previews = selfApi.previews.map { it.toPreview() },
            responseCount = selfApi.replies.size,
            likes = selfApi.likes.toLikes(),
            reactionsRecap = selfApi.target.reactionsRecap?.toReactionsRecap(),
            lastReply = selfApi.replies.lastOrNull()?.toReply()
        )
    }

    private fun ApiAttachment.toAttachmentData() = PostAttachment(
        id = id,
        media360Type = type,
        extension = extension,
        self = self,
        companyId = company
    )

    /**
     * The id falls back in the same order as getApiPreviewType. With course "c1" and session "s1"
     * the preview is COURSE with id "c1", and with neither set it is WEBSITE and carries url.
     */
    private fun ApiPostFeedItemSelf.ApiPreview.toPreview() = PostFeedItem.Preview(
        type = getApiPreviewType(),
        idOrWebsiteUrl = this.course ?: this.session ?: this.url,
        websiteImageUrl = image,
        websiteTitle = title
    )

    private fun ApiPostFeedItemSelf.ApiPreview.getApiPreviewType() = when {
        course != null -> PostFeedItem.Preview.Type.COURSE
        session != null -> PostFeedItem.Preview.Type.PROGRAM
        else -> PostFeedItem.Preview.Type.WEBSITE
    }

    /**
     * A reply's mentions may be null and are then mapped as an empty list, and its date is the
     * modification time.
     */
    private fun ApiReply.toReply() = PostFeedItem.Reply(
        content = PostContent(
            contentHtml = self,
            mentions = apiToModelMentionMapper.mapList(mentions.orEmpty())
        ),
        date = modifiedAt,
        authorId = author,
        likes = likes.toLikes(),
        attachment = attachment?.toAttachmentData()
    )
}
