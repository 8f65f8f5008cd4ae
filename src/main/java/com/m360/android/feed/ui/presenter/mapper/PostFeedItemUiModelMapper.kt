/*
 * Turns one post feed item into the UI model for a feed card, using injected image factories,
 * media handler factory, time formatter and like/author mappers. map builds the model by calling
 * the private helpers. getTargetName decides whether the author header shows a target name.
 * Course-element previews appear only for element-type targets that carry a course id. Link
 * previews are filtered, reduced to one kind each, and deduplicated. The last reply is mapped the
 * same way as the post's own attachment and likes, plus a relative time text. The mapper keeps no
 * per-call state, so map can be called for any item in any order.
 */
package com.m360.android.feed.ui.presenter.mapper

import com.m360.android.core.course.core.entity.SummarizedCourse
import com.m360.android.core.course.ui.image.CourseImageFactory
import com.m360.android.core.courseelement.ui.CourseElementTypeIconMapper
import com.m360.android.core.program.core.entity.SummarizedProgram
import com.m360.android.core.program.ui.image.ProgramImageFactory
import com.m360.android.core.user.ui.image.UserImageFactory
import com.m360.android.core.utils.image.MediaHandler
import com.m360.android.core.utils.image.SimpleMedia
import com.m360.android.core.utils.time.TimeToTextMapper
import com.m360.android.feed.R
import com.m360.android.feed.core.entity.fat.PostFatFeedItem
import com.m360.android.feed.core.entity.fat.PostFatFeedItem.Preview
import com.m360.android.feed.ui.image.WebsitePreviewFactory
import com.m360.android.feed.ui.model.PostFeedItemUiModel
import com.m360.android.feed.ui.model.PostFeedItemUiModel.PreviewType
import com.m360.android.feed.ui.model.PostFeedItemUiModel.PreviewUiModel
import com.m360.android.feed.ui.model.component.CourseElementPreviewUiModel
import com.m360.android.feed.ui.model.component.LastReplyUiModel
import com.m360.android.feed.ui.presenter.mapper.component.AuthorUiModelMapper
import com.m360.android.feed.ui.presenter.mapper.component.LikeToggleDataMapper
import com.m360.android.forum.data.api.entity.ApiPostCollectionType
import com.m360.android.forum.data.api.mapper.toCourseElementType

import javax.inject.Inject

class PostFeedItemUiModelMapper @Inject constructor(
    private val authorUiModelMapper: AuthorUiModelMapper,
    private val mediaHandlerFactory: MediaHandler.Factory,
    private val userImageFactory: UserImageFactory,
    private val courseImageFactory: CourseImageFactory,
    private val programImageFactory: ProgramImageFactory,
    private val websitePreviewFactory: WebsitePreviewFactory,
    private val timeToTextMapper: TimeToTextMapper,
    private val likeToggleDataMapper: LikeToggleDataMapper,
) {
    companion object {
        /**
         * Target types whose author header drops the target name; getTargetName checks membership
         * here.
         */
        private val TYPES_HIDDEN_TARGET_NAME = listOf(
            ApiPostCollectionType.PROGRAM_SESSION,
            ApiPostCollectionType.COURSES,
            ApiPostCollectionType.SHEETS,
            ApiPostCollectionType.MEDIAS,
            ApiPostCollectionType.QUESTIONS,
            ApiPostCollectionType.POLLS,
        )
    }

    /**
     * The post id fills both leading positional constructor arguments. replyCount,
     * seeRepliesHasResponse and seeRepliesTextId all come from responseCount: 0 gives "0", false
     * and be_first_to_comment, while 3 gives "3", true and see_all_replies.
     */
    fun map(postFeed: PostFatFeedItem): PostFeedItemUiModel {
        return PostFeedItemUiModel(
            postFeed.id,
            postFeed.id,
            author = authorUiModelMapper.map(postFeed.author, postFeed.date, getTargetName(postFeed)),
            targetId = postFeed.targetId,
            targetType = postFeed.targetType,
            content = postFeed.content,
            attachment = mapAttachment(postFeed),
            courseElementPreview = mapCourseElementPreviewIfTargeted(postFeed),
            previews = mapPreviews(postFeed),
            likeToggleData = likeToggleDataMapper.map(postFeed.likes),
            replyCount = postFeed.responseCount.toString(),
            lastReply = mapLastReply(postFeed),
            seeRepliesHasResponse = postFeed.responseCount > 0,
            seeRepliesTextId = if (postFeed.responseCount > 0) R.string.see_all_replies else R.string.be_first_to_comment,
        )
    }

    /**
     * takeIf returns null for a hidden type, so the author mapper gets no name to show, whatever
     * targetName holds.
     */
    private fun getTargetName(postFeed: PostFatFeedItem): String? {
        // hide target name if it's one of the type which implicitly content this name detail
        return postFeed.targetName.takeIf { postFeed.targetType !in TYPES_HIDDEN_TARGET_NAME }
    }

    /**
     * Returns null when the post has no attachment. Otherwise it pairs a SimpleMedia copy of four
     * attachment fields with a handler chosen by media360Type.
     */
    private fun mapAttachment(postFeed: PostFatFeedItem): Pair<SimpleMedia, MediaHandler>? {
        return postFeed.attachment?.let {
            SimpleMedia(
                id = it.id,
                companyId = it.companyId,
                extension = it.extension,
                self = it.self,
            ) to mediaHandlerFactory.create(it.media360Type)
        }
    }

    /**
     * This list is narrower than TYPES_HIDDEN_TARGET_NAME because it leaves out PROGRAM_SESSION
     * and COURSES, so those targets hide the name but get no element preview.
     */
    private fun mapCourseElementPreviewIfTargeted(postFeed: PostFatFeedItem): CourseElementPreviewUiModel? {
        val courseElementType = listOf(
            ApiPostCollectionType.MEDIAS,
            ApiPostCollectionType.SHEETS,
            ApiPostCollectionType.QUESTIONS,
            ApiPostCollectionType.POLLS,
        )
        // The null check on targetElementCourseId is what makes the !! in mapCourseElementPreview
        // safe to reach. Dropping it would throw for element targets that lack a course id.
        return if (postFeed.targetType in courseElementType && postFeed.targetElementCourseId != null) {
            mapCourseElementPreview(postFeed)
        } else {
            null
        }
    }

    /**
     * Must only be called through mapCourseElementPreviewIfTargeted, which guarantees
     * targetElementCourseId is non-null. The converted type feeds both the model and the icon
     * lookup. reactionsCount is null when there is no reactions recap.
     */
    private fun mapCourseElementPreview(postFeed: PostFatFeedItem): CourseElementPreviewUiModel {
        val courseElementType = postFeed.targetType.toCourseElementType()
        return CourseElementPreviewUiModel(
            courseElementId = postFeed.targetId,
            courseElementType = courseElementType,
            courseId = postFeed.targetElementCourseId!!,
            programId = postFeed.targetElementProgramId,
            elementTypeIcon = CourseElementTypeIconMapper().map(courseElementType),
            title = postFeed.targetName,
            authorName = postFeed.targetElementAuthor?.name,
            reactionsCount = postFeed.reactionsRecap?.reactionsCount?.toString(),
        )
    }

    /**
     * Previews not marked visible are dropped before mapping. A preview with no course, program or
     * website yields null and is removed by mapNotNull. distinctBy keeps the first entry per id,
     * so two visible previews of the same course give one item.
     */
    private fun mapPreviews(postFeed: PostFatFeedItem): List<PreviewUiModel> {
        return postFeed.previews
            .filter { it.isVisible }
            .mapNotNull {
                // Map only the first available kind: course, then program, then website
                it.course?.let(::mapCoursePreview) ?: it.program?.let(::mapProgramPreview) ?: it.website?.let(::mapWebsitePreview)
            }
            .distinctBy { it.previewId } // avoid duplication by id
    }

    /**
     * The course image is looked up by course id, the same value used as previewId.
     */
    private fun mapCoursePreview(course: SummarizedCourse) = PreviewUiModel(
        previewType = PreviewType.COURSE,
        previewId = course.id,
        image = courseImageFactory.getImage(course.id),
        text = course.name,
    )

    private fun mapProgramPreview(program: SummarizedProgram) = PreviewUiModel(
        previewType = PreviewType.PROGRAM,
        previewId = program.id,
        image = programImageFactory.getImage(program.id),
        text = program.name,
    )

    /**
     * For websites the URL serves as previewId, which distinctBy uses to deduplicate. The text
     * falls back to the URL when there is no title.
     */
    private fun mapWebsitePreview(website: Preview.WebsitePreview) = PreviewUiModel(
        previewType = PreviewType.WEBSITE,
        previewId = website.url,
        image = websitePreviewFactory.getImage(website),
        text = website.title ?: website.url,
    )

    /**
     * Returns null when the post has no last reply. The reply's attachment is mapped exactly as in
     * mapAttachment, its author portrait comes from the author id, and postedAt is a relative time
     * text built from the reply date.
     */
    private fun mapLastReply(postFeed: PostFatFeedItem): LastReplyUiModel? {
        return postFeed.lastReply?.let {
            LastReplyUiModel(
                authorImage = userImageFactory.getPortrait(it.author.id),
                authorName = it.author.name,
                content = it.content,
                attachment = it.attachment?.let {
                    SimpleMedia(
                        id = it.id,
                        companyId = it.companyId,
                        extension = it.extension,
                        self = it.self,
                    ) to mediaHandlerFactory.create(it.media360Type)
                },
                likeToggleData = likeToggleDataMapper.map(it.likes),
                postedAt = timeToTextMapper.getRelativeTimeText(it.date),
            )
        }
    }
}
