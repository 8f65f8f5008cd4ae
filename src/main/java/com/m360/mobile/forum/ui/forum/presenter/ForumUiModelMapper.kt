/*
 * Converts forum domain data (posts, replies, authors and course-element context) into UI models
 * for the forum screen, and supplies the screen's localized strings and error models. Post and
 * reply bodies go through PostContentUiModelMapper, author portraits come from UserImageFactory,
 * and dates become relative text through TimeToTextMapper in long mode. getEmptyContent builds a
 * blank Content and passes it through copyWithCreatePostUpdated, the same step that switches the
 * composer between posting and replying. mapPosts expects an authors map that holds the id of
 * every post and reply author, because each lookup uses getValue.
 */
package com.m360.mobile.forum.ui.forum.presenter

import com.m360.mobile.course.core.entity.ICourseElement
import com.m360.mobile.course.ui.mapper.toIcon
import com.m360.mobile.design.ErrorUiModelMapper
import com.m360.mobile.forum.core.entity.CourseElementContext
import com.m360.mobile.forum.core.entity.Mention
import com.m360.mobile.forum.core.entity.Post
import com.m360.mobile.forum.core.entity.PostContent
import com.m360.mobile.forum.core.entity.Reply
import com.m360.mobile.forum.ui.createpost.model.CreatePostUiModel
import com.m360.mobile.forum.ui.forum.model.CourseElementContextUiModel
import com.m360.mobile.forum.ui.forum.model.ForumItemUiModel
import com.m360.mobile.forum.ui.forum.model.ForumUiModel
import com.m360.mobile.id.Id
import com.m360.mobile.id.toId
import com.m360.mobile.media.core.entity.IMedia
import com.m360.mobile.media.core.entity.Media
import com.m360.mobile.reactions.core.entity.Reactions
import com.m360.mobile.reactions.ui.CustomReactionImage
import com.m360.mobile.reactions.ui.CustomReactionImageFactory
import com.m360.mobile.user.core.entity.IUser
import com.m360.mobile.user.core.entity.User
import com.m360.mobile.user.ui.image.UserImageFactory
import com.m360.mobile.util.DurationTextMode
import com.m360.mobile.util.TimeToTextMapper
import com.m360.mobile.util.Timestamp
import com.m360.mobile.util.error.M360Error
import com.m360.mobile.util.ui.Image
import com.m360.mobile.util.ui.Strings

class ForumUiModelMapper(
    private val userImageFactory: UserImageFactory,
    private val mediaThumbnailFactory: MediaThumbnailFactory,
    private val customReactionImageFactory: CustomReactionImageFactory,
    private val timeToTextMapper: TimeToTextMapper,
    private val errorUiModelMapper: ErrorUiModelMapper,
    private val postContentUiModelMapper: PostContentUiModelMapper,
) {
    fun getEmptyContent(
        postToReplyId: Id<Post>?,
        isReplyOnly: Boolean,
        createPost: CreatePostUiModel,
    ) = copyWithCreatePostUpdated(
        ForumUiModel.Content(
            items = emptyList(),
            null,
            selectedPostId = null,
            createPost = createPost,
            createPostMode = ForumUiModel.CreatePostMode.Full,
            createPostHint = "",
            isCloseReplyModeVisible = false,
            false,
            null,
        ),
        postToReplyId,
        isReplyOnly,
    )

    /**
     * A non-null postToReplyId puts the composer in reply mode: minified, with the reply hint.
     * isReplyOnly clears the selection and hides the close-reply control. For example, (id, true)
     * gives Minified with no selected post and close hidden; (id, false) selects that post and
     * shows close; (null, either) gives Full with the post hint.
     */
    fun copyWithCreatePostUpdated(
        uiModel: ForumUiModel.Content,
        postToReplyId: Id<Post>?,
        isReplyOnly: Boolean,
    ): ForumUiModel.Content {
        val shouldReply = postToReplyId != null
        return uiModel.copy(
            selectedPostId = if (isReplyOnly) null else postToReplyId,
            createPostMode = if (shouldReply) {
                ForumUiModel.CreatePostMode.Minified
            } else {
                ForumUiModel.CreatePostMode.Full
            },
            createPostHint = if (shouldReply) {
                replyHint
            } else {
                postHint
            },
            isCloseReplyModeVisible = shouldReply && isReplyOnly.not(),
        )
    }

    fun mapPosts(
        posts: List<Post>,
        authors: Map<Id<IUser>, User>,
    ) = posts.map { mapPost(it, authors) }

    /**
     * authors.getValue throws NoSuchElementException if the author of the post, or of any of its
     * replies, is missing from the map. postDateText stays null when the post has no date. Mapped
     * replies are kept in a mutable list.
     */
    private fun mapPost(
        post: Post,
        authors: Map<Id<IUser>, User>,
    ): ForumItemUiModel.Post {
        return ForumItemUiModel.Post(
            id = post.id,
            body = postContentUiModelMapper.map(post.body),
            author = mapAuthor(authors.getValue(post.authorId)),
            postDate = post.postDate,
            postDateText = post.postDate?.let { timeToTextMapper.getDurationText(it, DurationTextMode.Long) },
            archiveDate = post.archiveDate,
            likeCount = post.likeCount,
            liked = post.liked,
            likingUserIds = post.likingUserIds,
            attachmentId = post.attachmentId,
            replies = post.replies.map { mapReply(it, authors) }.toMutableList(),
        )
    }

    /**
     * Returns null unless both the context and the post are present. The post's target supplies
     * the element id, type and title, with an empty title when the target has no name. Each count
     * is hidden when it is zero, for example shouldHideCommentCount is true for a post with no
     * replies. The context author's name is forced with !!, so an author without a name throws.
     */
    fun map(
        courseElementContext: CourseElementContext?,
        post: Post?,
    ): CourseElementContextUiModel? {
        if (courseElementContext == null || post == null) return null

        val elementType = post.target.collectionType.toCourseElementType()
        return CourseElementContextUiModel(
            id = post.target.id as Id<ICourseElement>,
            courseElementType = elementType,
            courseElementTitle = post.target.name ?: "",
            courseId = courseElementContext.courseId,
            elementTypeIcon = elementType.toIcon(),
            authorId = courseElementContext.author.id,
            authorName = courseElementContext.author.name!!,
            authorAvatar = userImageFactory.getPortrait(courseElementContext.author.id),
            reactionCount = courseElementContext.reactions.getReactingUsers().size,
            commentCount = post.replies.size,
            shouldHideCommentCount = post.replies.isEmpty(),
            reactions = courseElementContext.reactions,
            customReactions = courseElementContext.customReactions,
            customReactionsImageMap = mapReactionTypeImages(courseElementContext),
            shouldHideReactions = courseElementContext.reactions.getReactingUsers().isEmpty(),
        )
    }

    /**
     * Looks up images for the custom reactions, then keys the result by every reaction type
     * present on the element. A type with no matching custom image maps to null.
     */
    private fun mapReactionTypeImages(
        courseElementContext: CourseElementContext,
    ): Map<Reactions.Type, CustomReactionImage?> {
        val customReactionImages = courseElementContext
            .customReactions
            .toImageMap(customReactionImageFactory)
        return courseElementContext.reactions.getTypes().associateWith { customReactionImages[it] }
    }

    /**
     * Uses the same author lookup as mapPost, so a reply author missing from the map throws.
     * postDateText is null when the reply has no date.
     */
    private fun mapReply(
        reply: Reply,
        authors: Map<Id<IUser>, User>,
    ) = ForumItemUiModel.Reply(
        id = reply.id,
        body = postContentUiModelMapper.map(reply.body),
        author = mapAuthor(authors.getValue(reply.authorId)),
        postId = reply.postId,
        postDate = reply.postDate,
        postDateText = reply.postDate?.let { timeToTextMapper.getDurationText(it, DurationTextMode.Long) },
        likeCount = reply.likeCount,
        liked = reply.liked,
        likingUserIds = reply.likingUserIds,
        attachmentId = reply.attachmentId,
    )

    /**
     * Builds a post created on this device and stamps it with the current time. Fields that are
     * not passed here keep the model's defaults.
     */
    fun createPost(
        author: User,
        postId: Id<Post>,
        body: String,
        mentions: List<Mention>,
        attachmentId: Id<IMedia>?,
    ) = ForumItemUiModel.Post(
        id = postId,
        body = postContentUiModelMapper.map(body, mentions),
        author = mapAuthor(author),
        postDate = Timestamp.now(),
        postDateText = timeToTextMapper.getDurationText(Timestamp.now(), DurationTextMode.Long),
        attachmentId = attachmentId,
    )

    fun mapPostContent(postContent: PostContent, shouldShowTranslation: Boolean) =
        postContentUiModelMapper.map(postContent, shouldShowTranslation)

    /**
     * Reply counterpart of createPost. It is stamped with the current time and linked to its
     * parent through postId.
     */
    fun createReply(
        author: User,
        replyId: Id<Reply>,
        postId: Id<Post>,
        body: String,
        mentions: List<Mention>,
        attachmentId: Id<IMedia>?,
    ) = ForumItemUiModel.Reply(
        id = replyId,
        body = postContentUiModelMapper.map(body, mentions),
        author = mapAuthor(author),
        postId = postId,
        postDate = Timestamp.now(),
        postDateText = timeToTextMapper.getDurationText(Timestamp.now(), DurationTextMode.Long),
        attachmentId = attachmentId,
    )

    /**
     * A missing name becomes an empty string. The portrait is looked up by user id.
     */
    private fun mapAuthor(user: User) = ForumItemUiModel.Author(
        id = user.id,
        name = user.name ?: "",
        job = user.job,
        image = userImageFactory.getPortrait(user.id),
    )

    fun getAttachmentImage(media: Media) = mediaThumbnailFactory.getThumbnail(media)

    fun mapError(error: M360Error) = ForumUiModel.Error(errorUiModelMapper.mapError(error))

    /**
     * These getters resolve the string again on every access instead of caching it.
     */
    val postReportedMessage: String
        get() = Strings.get("post_reported")

    val postHint: String
        get() = Strings.get("post_hint")

    val replyHint: String
        get() = Strings.get("replies_input_placeholder")

    val likingUserListTitle: String
        get() = Strings.get("like_user_list_title")

    /**
     * Passes userCount as the format argument of the localized subtitle.
     */
    fun getLikingUserListSubtitle(userCount: Int): String = Strings.get("like_user_list_subtitle", userCount)

    /**
     * Supplies the thumbnail image for a media attachment. getAttachmentImage delegates to it.
     */
    interface MediaThumbnailFactory {
        fun getThumbnail(media: Media): Image
    }
}
