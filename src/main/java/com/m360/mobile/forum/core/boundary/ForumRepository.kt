/*
 * Suspend-function contract for loading a forum or a single post and for publishing posts and
 * replies. Each result is an Either of the value or a Throwable. In addPost, courseId and
 * pathSessionId default to null and come before groupId, so a caller who skips them must pass the
 * later arguments by name.
 */
package com.m360.mobile.forum.core.boundary

import com.m360.mobile.course.core.entity.ICourse
import com.m360.mobile.forum.core.entity.Forum
import com.m360.mobile.forum.core.entity.Mention
import com.m360.mobile.forum.core.entity.Post
import com.m360.mobile.forum.core.entity.PostCollectionType
import com.m360.mobile.forum.core.entity.Reply
import com.m360.mobile.group.core.entity.IGroup
import com.m360.mobile.id.Id
import com.m360.mobile.media.core.entity.IMedia
import com.m360.mobile.path.core.entity.IPath
import com.m360.mobile.util.Either

interface ForumRepository {
    /**
     * collectionId is a plain String whose meaning depends on postCollectionType, and
     * pathSessionId may be null.
     */
    suspend fun getForum(
        collectionId: String,
        postCollectionType: PostCollectionType,
        pathSessionId: String?,
    ): Either<Forum, Throwable>

    suspend fun getPost(postId: Id<Post>): Either<Post, Throwable>

    /**
     * Yields the new reply's id. attachmentId may be null and mentions may be an empty list.
     */
    suspend fun addReply(
        postId: Id<Post>,
        message: String,
        attachmentId: Id<IMedia>?,
        mentions: List<Mention>
    ): Either<Id<Reply>, Throwable>

    //ktlint-disable function-parameter-naming
    @Suppress("LongParameterList")
    suspend fun addPost(
        collectionType: PostCollectionType,
        targetId: String,
        courseId: String? = null,
        pathSessionId: String? = null,
        groupId: Id<IGroup>,
        message: String,
        attachmentId: Id<IMedia>?,
        mentions: List<Mention>,
        isPinned: Boolean,
        previewCourseIds: List<Id<ICourse>>,
        previewPathIds: List<Id<IPath>>,
    ): Either<Id<Post>, Throwable>
}
