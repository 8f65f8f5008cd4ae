/*
 * Builds PostFeedItem domain objects from post entries in the feed API, either from a full feed
 * row or from a bare post body plus a date string. The target's collection name is classified
 * first, and it decides whether the post is kept at all. The rest of the body is copied field by
 * field. Private extensions convert attachments, link previews and the latest reply, and the
 * shared helpers in ApiUtilsMapper handle likes and reactions.
 */
package com.m360.mobile.feed.data.api.mapper

import com.m360.mobile.feed.core.entity.PostFeedItem
import com.m360.mobile.feed.data.api.ApiFeedItem
import com.m360.mobile.forum.core.entity.PostCollectionType
import com.m360.mobile.forum.core.entity.PostContent
import com.m360.mobile.forum.data.api.ApiAttachment
import com.m360.mobile.forum.data.api.ApiReply
import com.m360.mobile.forum.data.api.toModel
import com.m360.mobile.id.toId
import com.m360.mobile.media.core.entity.SimpleMedia
import com.m360.mobile.media.data.api.toMediaType
import com.m360.mobile.util.Timestamp
import com.m360.mobile.util.fromIso8601String

class ApiPostFeedItemMapper {

    fun map(apiFeedItem: ApiFeedItem.Post): PostFeedItem? {
        return map(apiFeedItem.self, apiFeedItem.date)
    }

    /**
     * Returns null when the target collection is not one of the recognised names, which removes
     * the post from the feed. responseCount is replies.size and lastReply is the final element, so
     * both follow the replies list exactly as it was received.
     */
    fun map(self: ApiFeedItem.Post.Self, date: String): PostFeedItem? {
        val type = toTargetType(self.target.collection) ?: return null
        return PostFeedItem(
            id = self._id,
            date = Timestamp.fromIso8601String(date),
            targetId = self.target._id,
            targetType = type,
            targetName = self.target.name,
            targetElementCourseId = self.course?._id?.toId(),
            targetElementAuthorId = self.target.author?.toId(),
            authorId = self.author.toId(),
            content = PostContent(
                contentHtml = self.self,
                mentions = self.mentions.map { it.toModel() },
                automatedTranslations = self.automatedTranslations.map { PostContent.Translation(it.lang, it.content) },
                detectedLang = self.detectedLang,
            ),
            attachment = self.attachment?.toAttachmentData(),
            previews = self.previews.map { it.toPreview() },
            responseCount = self.replies.size,
            likes = self.likes.toLikes(),
            reactionsRecap = self.target.reactions?.toReactionsRecap(),
            lastReply = self.replies.lastOrNull()?.toReply(),
            pinnedDate = self.pinnedAt?.let { Timestamp.fromIso8601String(it) },
        )
    }

    /**
     * Only these exact lower-case strings match; any other string, including one with different
     * casing, gives null.
     */
    private fun toTargetType(collection: String): PostCollectionType? = when (collection) {
        "responses" -> PostCollectionType.Responses
        "questions" -> PostCollectionType.Questions
        "learningNeeds" -> PostCollectionType.LearningNeeds
        "groups" -> PostCollectionType.Groups
        "medias" -> PostCollectionType.Medias
        "projects" -> PostCollectionType.Projects
        "sheets" -> PostCollectionType.Sheets
        "polls" -> PostCollectionType.Polls
        "posts" -> PostCollectionType.Posts
        "users" -> PostCollectionType.Users
        "courses" -> PostCollectionType.Courses
        else -> null
    }

    /**
     * Returns null when the attachment has no type, so the post or reply is built without an
     * attachment instead of with an unresolved media type.
     */
    private fun ApiAttachment.toAttachmentData(): SimpleMedia? {
        val attachmentType = type ?: return null
        return SimpleMedia(
            id = _id.toId(),
            mediaType = attachmentType.toMediaType(),
            companyId = company?.toId(),
            extension = extension,
            name = name,
            self = self,
        )
    }

    /**
     * The value uses the same priority as getApiPreviewType (course, then path, then url), so type
     * and value always agree. For example, a preview with both course and url set becomes COURSE
     * carrying the course id. If all three are null, the value is null and the type is WEBSITE.
     */
    private fun ApiFeedItem.Post.Self.Preview.toPreview(): PostFeedItem.Preview {
        val type = getApiPreviewType()
        val value = course ?: path ?: url
        return PostFeedItem.Preview(
            type = type,
            idOrWebsiteUrl = value,
            websiteImageUrl = image,
            websiteTitle = title,
        )
    }

    private fun ApiFeedItem.Post.Self.Preview.getApiPreviewType(): PostFeedItem.Preview.Type {
        return when {
            course != null -> PostFeedItem.Preview.Type.COURSE
            path != null -> PostFeedItem.Preview.Type.PATH
            else -> PostFeedItem.Preview.Type.WEBSITE
        }
    }

    /**
     * Missing mentions become an empty list, and the reply's date is taken from modifiedAt.
     */
    private fun ApiReply.toReply(): PostFeedItem.Reply = PostFeedItem.Reply(
        id = _id,
        authorId = author.toId(),
        content = PostContent(
            contentHtml = self,
            mentions = (mentions ?: emptyList()).map { it.toModel() },
            automatedTranslations = automatedTranslations.map { PostContent.Translation(it.lang, it.content) },
            detectedLang = detectedLang,
        ),
        date = Timestamp.fromIso8601String(modifiedAt),
        likes = likes.toLikes(),
        attachment = attachment?.toAttachmentData(),
    )
}
