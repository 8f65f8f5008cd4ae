/*
 * Turns one post feed entry into the UI model the feed renders, handing the author header, post
 * content, likes, thumbnails and images to injected mappers and factories. The public map builds
 * the whole model, and private helpers each derive one part: a target name hidden for some
 * collection types, a course-element preview shown only for element targets with a known course,
 * deduplicated link previews, and an optional last reply. The class keeps no mutable state, so one
 * instance can map any number of items in any order.
 */
package com.m360.mobile.feed.ui.presenter.mapper

import com.m360.mobile.course.core.entity.Course
import com.m360.mobile.course.ui.image.CourseImageFactory
import com.m360.mobile.course.ui.mapper.toIcon
import com.m360.mobile.feed.core.entity.fat.PostFatFeedItem
import com.m360.mobile.feed.ui.image.WebsitePreviewImage
import com.m360.mobile.feed.ui.model.PostFeedItemUiModel
import com.m360.mobile.feed.ui.model.component.CourseElementPreviewUiModel
import com.m360.mobile.feed.ui.model.component.LastReplyUiModel
import com.m360.mobile.feed.ui.presenter.mapper.component.AuthorUiModelMapper
import com.m360.mobile.feed.ui.presenter.mapper.component.LikeToggleDataMapper
import com.m360.mobile.forum.core.entity.PostCollectionType
import com.m360.mobile.forum.ui.forum.presenter.PostContentUiModelMapper
import com.m360.mobile.id.toId
import com.m360.mobile.media.ui.image.MediaThumbnailFactory
import com.m360.mobile.path.core.entity.Path
import com.m360.mobile.path.ui.image.PathImageFactory
import com.m360.mobile.reactions.core.entity.Reactions
import com.m360.mobile.reactions.ui.CustomReactionImage
import com.m360.mobile.user.ui.image.UserImageFactory
import com.m360.mobile.util.DurationTextMode
import com.m360.mobile.util.TimeToTextMapper
import com.m360.mobile.util.ui.Strings

class PostFeedItemUiModelMapper(
    private val authorUiModelMapper: AuthorUiModelMapper,
    private val userImageFactory: UserImageFactory,
    private val courseImageFactory: CourseImageFactory,
    private val pathImageFactory: PathImageFactory,
    private val mediaThumbnailFactory: MediaThumbnailFactory,
    private val timeToTextMapper: TimeToTextMapper,
    private val likeToggleDataMapper: LikeToggleDataMapper,
    private val postContentUiModelMapper: PostContentUiModelMapper,
) {
    /**
     * Both id and postId take the post's id. The reply fields all come from responseCount. With 0
     * the count text is "0" and the prompt invites a first comment; with 3 the text is "3" and the
     * prompt offers to see all replies. A post counts as pinned whenever pinnedDate is set.
     */
    fun map(postFeed: PostFatFeedItem): PostFeedItemUiModel {
        return PostFeedItemUiModel(
            id = postFeed.id,
            postId = postFeed.id,
            author = authorUiModelMapper.map(
                author = postFeed.author,
                date = postFeed.date,
                targetName = getTargetName(postFeed),
            ),
            targetId = postFeed.targetId,
            targetType = postFeed.targetType,
            content = postContentUiModelMapper.map(postFeed.content),
            attachment = postFeed.attachment,
            attachmentImage = postFeed.attachment?.let(mediaThumbnailFactory::getThumbnail),
            courseElementPreview = mapCourseElementPreviewIfTargeted(postFeed),
            previews = mapPreviews(postFeed),
            likeToggleData = likeToggleDataMapper.map(postFeed.likes),
            replyCount = postFeed.responseCount.toString(),
            lastReply = mapLastReply(postFeed),
            seeRepliesHasResponse = postFeed.responseCount > 0,
            seeRepliesTextId = if (postFeed.responseCount > 0) {
                Strings.get("see_all_replies")
            } else {
                Strings.get("be_first_to_comment")
            },
            isPinned = postFeed.pinnedDate != null,
        )
    }

    /**
     * Returns null for any type in TYPES_HIDDEN_TARGET_NAME, so a post on a sheet shows no target
     * name in its author header. For other types the name passes through as given, which may
     * itself be null.
     */
    private fun getTargetName(postFeed: PostFatFeedItem): String? {
        val targetName = postFeed.targetName
        val hasHiddenName = postFeed.targetType in TYPES_HIDDEN_TARGET_NAME

        return if (hasHiddenName) {
            null
        } else {
            targetName
        }
    }

    /**
     * Only media, sheet, question and poll targets qualify, and targetElementCourseId must be
     * non-null. Courses are left out here even though their name is hidden in the header. This
     * check is what makes the non-null assertion in mapCourseElementPreview hold, so any new
     * caller must repeat it.
     */
    private fun mapCourseElementPreviewIfTargeted(postFeed: PostFatFeedItem): CourseElementPreviewUiModel? {
        return if (
            (postFeed.targetType in listOf(
                PostCollectionType.Medias,
                PostCollectionType.Sheets,
                PostCollectionType.Questions,
                PostCollectionType.Polls,
            )) &&
            postFeed.targetElementCourseId != null
        ) {
            mapCourseElementPreview(postFeed)
        } else {
            null
        }
    }

    private fun mapCourseElementPreview(postFeed: PostFatFeedItem): CourseElementPreviewUiModel {
        // The type conversion is only reached for the four element types that
        // mapCourseElementPreviewIfTargeted lets through.
        val type = postFeed.targetType.toCourseElementType()

        return CourseElementPreviewUiModel(
            courseElementId = postFeed.targetId.toId(),
            courseElementType = type,
            courseId = postFeed.targetElementCourseId!!,
            elementTypeIcon = type.toIcon(),
            title = postFeed.targetName,
            authorName = postFeed.targetElementAuthor?.name,
            reactionsCount = postFeed.reactionsRecap?.reactionsCount?.let(Strings::format),
            reactions = mapReactionType(postFeed),
        )
    }

    /**
     * Pairs each reaction type in the recap with its custom image from customReactions, or with
     * null when that type has none. With no recap the result is an empty map.
     */
    private fun mapReactionType(
        postFeed: PostFatFeedItem,
    ): Map<Reactions.Type, CustomReactionImage?> {
        return postFeed.reactionsRecap
            ?.reactionTypes.orEmpty()
            .associateWith { postFeed.customReactions[it] }
    }

    /**
     * Hidden previews are dropped. For each remaining preview the first non-null of course, path
     * and website decides its kind, in that order, and a preview with none of them is skipped.
     * distinctBy keeps the first entry for each previewId, so a course linked twice shows once.
     * Course ids and website URLs are compared in the same key space.
     */
    private fun mapPreviews(postFeed: PostFatFeedItem): List<PostFeedItemUiModel.PreviewUiModel> {
        return postFeed.previews
            .filter { it.isVisible }
            .mapNotNull {
                when {
                    it.course != null -> mapCoursePreview(it.course)
                    it.path != null -> mapPathPreview(it.path)
                    it.website != null -> mapWebsitePreview(it.website)
                    else -> null
                }
            }
            .distinctBy { it.previewId }
    }

    private fun mapCoursePreview(course: Course): PostFeedItemUiModel.PreviewUiModel {
        return PostFeedItemUiModel.PreviewUiModel(
            previewType = PostFeedItemUiModel.PreviewType.Course,
            previewId = course.id.raw,
            image = courseImageFactory.getImage(course.id),
            text = course.name,
        )
    }

    private fun mapPathPreview(path: Path): PostFeedItemUiModel.PreviewUiModel {
        return PostFeedItemUiModel.PreviewUiModel(
            previewType = PostFeedItemUiModel.PreviewType.Path,
            previewId = path.id.raw,
            image = pathImageFactory.getImage(path.id, path.libraryImage),
            text = path.translations.default.name,
        )
    }

    /**
     * When the site gives no title, its URL is shown as the text.
     */
    private fun mapWebsitePreview(website: PostFatFeedItem.Preview.WebsitePreview): PostFeedItemUiModel.PreviewUiModel {
        return PostFeedItemUiModel.PreviewUiModel(
            previewType = PostFeedItemUiModel.PreviewType.Website,
            previewId = website.url,
            image = WebsitePreviewImage(website.imageUrl ?: ""),
            text = website.title ?: website.url,
        )
    }

    /**
     * Yields null when the post has no last reply. Otherwise the reply reuses the same content,
     * thumbnail and like mappers as the post itself, and its date becomes long-form elapsed-time
     * text.
     */
    private fun mapLastReply(postFeed: PostFatFeedItem): LastReplyUiModel? {
       return postFeed.lastReply?.let {
            LastReplyUiModel(
                id = it.id,
               authorImage = userImageFactory.getPortrait(it.author.id),
               authorName = it.author.name,
               content = postContentUiModelMapper.map(it.content),
               attachmentImage = it.attachment?.let(mediaThumbnailFactory::getThumbnail),
               likeToggleData = likeToggleDataMapper.map(it.likes),
               postedAt = timeToTextMapper.getDurationText(it.date, DurationTextMode.Long),
            )
        }
    }

    /**
     * Read only by getTargetName. Courses appear here but not among the element types that get a
     * course-element preview.
     */
    companion object {
        // Target types whose name is not shown in the author header
        private val TYPES_HIDDEN_TARGET_NAME = listOf(
            PostCollectionType.Courses,
            PostCollectionType.Sheets,
            PostCollectionType.Medias,
            PostCollectionType.Questions,
            PostCollectionType.Polls,
        )
    }
}
