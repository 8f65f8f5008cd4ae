/*
 * Implements ForumRepository on top of ForumApi. Each method turns domain ids and values into API
 * arguments, makes one API call, and converts the result. A success (Either.First) is reduced to a
 * domain id or model, and an error (Either.Second) is passed back unchanged. The methods share
 * only the injected forumApi and need no call order.
 */
package com.m360.mobile.forum.data

import com.m360.mobile.course.core.entity.ICourse
import com.m360.mobile.forum.core.boundary.ForumRepository
import com.m360.mobile.forum.core.entity.Forum
import com.m360.mobile.forum.core.entity.Mention
import com.m360.mobile.forum.core.entity.Post
import com.m360.mobile.forum.core.entity.PostCollectionType
import com.m360.mobile.forum.core.entity.Reply
import com.m360.mobile.forum.data.api.ApiForum
import com.m360.mobile.forum.data.api.ApiPostArgs
import com.m360.mobile.forum.data.api.ApiReplyArgs
import com.m360.mobile.forum.data.api.ApiReplyResponse
import com.m360.mobile.forum.data.api.ForumApi
import com.m360.mobile.group.core.entity.IGroup
import com.m360.mobile.id.Id
import com.m360.mobile.id.toId
import com.m360.mobile.media.core.entity.IMedia
import com.m360.mobile.path.core.entity.IPath
import com.m360.mobile.util.Either
import com.m360.mobile.util.Failure
import com.m360.mobile.util.Success

class ApiForumRepository(
    private val forumApi: ForumApi,
) : ForumRepository {
    override suspend fun addPost(
        collectionType: PostCollectionType,
        targetId: String,
        courseId: String?,
        pathSessionId: String?,
        groupId: Id<IGroup>,
        message: String,
        attachmentId: Id<IMedia>?,
        mentions: List<Mention>,
        isPinned: Boolean,
        previewCourseIds: List<Id<ICourse>>,
        previewPathIds: List<Id<IPath>>,
    ): Either<Id<Post>, Throwable> {
        // Mentions go through Mention.toApi, which tags each one as a group or user mention. The
        // two positional false values fill the ApiPostArgs parameters at those positions. Previews
        // list every course first, then every path.
        val result = forumApi.post(
            ApiPostArgs(
                target = ApiPostArgs.Target(targetId, collectionType.toApi()),
                self = message,
                attachment = attachmentId?.raw,
                course = courseId,
                pathSession = pathSessionId,
                group = groupId.raw,
                mentions = mentions.map { it.toApi() },
                false,
                false,
                isPinned = isPinned,
                previews = mapPreviews(
                    previewCourseIds,
                    previewPathIds,
                ),
            ),
        )

        return when (result) {
            is Either.First -> {
                // Only the new post's _id is read from the response, typed as a post id.
                val id = result.value._id.toId<Post>()

                Either.first(id)
            }

            is Either.Second -> {
                val error = result.value

                Either.second(error)
            }
        }
    }

    override suspend fun addReply(
        postId: Id<Post>,
        message: String,
        attachmentId: Id<IMedia>?,
        mentions: List<Mention>,
    ): Either<Id<Reply>, Throwable> {
        // Same pattern as addPost: only the created reply's _id comes back, and an API error is
        // returned as it is.
        return when (
            val result = forumApi.reply(
                postId = postId.raw,
                args = ApiReplyArgs(
                    self = message,
                    attachment = attachmentId?.raw,
                    mentions = mentions.map { it.toApi() },
                ),
            )
        ) {
            is Either.First -> Either.first(result.value._id.toId())
            is Either.Second -> Either.second(result.value)
        }
    }

    override suspend fun getForum(
        collectionId: String,
        postCollectionType: PostCollectionType,
        pathSessionId: String?,
    ): Either<Forum, Throwable> {
        // ApiForum.toModel drops any post whose target has no collection, so the returned Forum
        // can hold fewer posts than the response.
        return when (val result = forumApi.getForum(collectionId, postCollectionType.toApi(), pathSessionId)) {
            is Either.First -> Either.first(result.value.toModel())
            is Either.Second -> Either.second(result.value)
        }
    }

    override suspend fun getPost(postId: Id<Post>): Either<Post, Throwable> {
        // ApiPost.toModel returns null when the target collection is missing. The !! then throws,
        // and runCatching turns that into a Failure instead of a crash, so callers see a missing
        // collection as an error result.
        return when (val result = forumApi.getPost(postId.raw)) {
            is Either.First -> result
                .value
                .runCatching { toModel()!! }
                .fold(
                    onSuccess = { Success(it) },
                    onFailure = { Failure(it) },
                )

            is Either.Second -> Either.second(result.value)
        }
    }
}
