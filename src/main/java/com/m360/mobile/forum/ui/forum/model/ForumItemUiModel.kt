/*
 * Sealed hierarchy of rows for a forum screen: a course element context header, posts, replies,
 * and placeholder rows that stand in for collapsed or unopened replies. Every row exposes an id,
 * but the placeholder rows reuse their post's id, so a row is identified by its type together with
 * its id. A post keeps its replies in a mutable list that can grow or shrink after the post is
 * built.
 */
package com.m360.mobile.forum.ui.forum.model

import com.m360.mobile.course.core.entity.ICourseElement
import com.m360.mobile.id.Id
import com.m360.mobile.media.core.entity.IMedia
import com.m360.mobile.user.core.entity.IUser
import com.m360.mobile.util.Timestamp
import com.m360.mobile.util.ui.Image
import com.m360.mobile.forum.core.entity.Post as PostEntity
import com.m360.mobile.forum.core.entity.Reply as ReplyEntity

sealed class ForumItemUiModel {
  abstract val id: Id<*>

  /**
   * Unless given, the id is copied from the wrapped context model at construction.
   */
  data class Context(
    val contextUiModel: CourseElementContextUiModel,
    override val id: Id<ICourseElement> = contextUiModel.id,
  ): ForumItemUiModel()

  data class Post(
    override val id: Id<PostEntity>,
    val author: Author,
    val postDate: Timestamp?,
    val postDateText: String?,
    val archiveDate: Timestamp? = null,
    val body: PostContentUiModel,
    val liked: Boolean = false,
    val likeCount: Int = 0,
    val likingUserIds: List<Id<IUser>> = emptyList(),
    val attachmentId: Id<IMedia>? = null,
    val attachmentImage: Image? = null,
    val replies: MutableList<ForumItemUiModel.Reply> = mutableListOf(),
  ): ForumItemUiModel()

  data class Reply(
    override val id: Id<ReplyEntity>,
    val postId: Id<PostEntity>,
    val author: Author,
    val postDate: Timestamp?,
    val postDateText: String?,
    val body: PostContentUiModel,
    val liked: Boolean = false,
    val likeCount: Int = 0,
    val likingUserIds: List<Id<IUser>> = emptyList(),
    val attachmentId: Id<IMedia>? = null,
    val attachmentImage: Image? = null,
  ): ForumItemUiModel()

  data class Author(
    val id: Id<IUser>,
    val name: String,
    val job: String?,
    val image: Image?,
  )

  data class CollapsedPreviousReplies(
    val postId: Id<PostEntity>,
    val hiddenReplies: List<Reply>,
  ): ForumItemUiModel() {
    // Matches the owning post's id, so collapsed rows share it with that post and its OpenReplies
    // row.
    override val id: Id<PostEntity> = postId
  }

  data class CollapsedNextReplies(
    val postId: Id<PostEntity>,
    val hiddenReplies: List<Reply>,
  ): ForumItemUiModel() {
    override val id: Id<PostEntity> = postId
  }

  data class OpenReplies(
    val postId: Id<PostEntity>,
    val replyCount: Int = 0,
  ): ForumItemUiModel() {
    /**
     * The count is taken once from the post's reply list; later changes to that mutable list leave
     * it stale.
     */
    constructor(post: ForumItemUiModel.Post): this(post.id, post.replies.count())
    override val id: Id<PostEntity> = postId
  }
}
