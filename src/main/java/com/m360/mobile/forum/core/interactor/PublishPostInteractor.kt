/*
 * Publishes a forum post, first checking whether the user must confirm it. Mentioned groups are
 * turned into a count of distinct users, and for a pinned post the group's current pinned post is
 * looked up. Either of these gives a NeedsConfirmation response unless the request skips
 * confirmation. Once past that check, any earlier pinned post is unpinned before the new post is
 * added, and course and path preview ids can be pulled from the message text. Any repository error
 * ends the chain, is reported and is returned as Failure.
 */
package com.m360.mobile.forum.core.interactor

import com.m360.mobile.forum.analytics.ForumAnalytics
import com.m360.mobile.forum.analytics.PostMessageType
import com.m360.mobile.forum.analytics.toPostMessageOrigin
import com.m360.mobile.forum.core.boundary.ForumRepository
import com.m360.mobile.forum.core.entity.Mention
import com.m360.mobile.forum.core.entity.Post
import com.m360.mobile.forum.core.entity.PostCollectionType
import com.m360.mobile.group.core.boundary.GroupRepository
import com.m360.mobile.group.core.entity.IGroup
import com.m360.mobile.id.Id
import com.m360.mobile.id.toIds
import com.m360.mobile.media.core.entity.IMedia
import com.m360.mobile.pin.core.boundary.PinFeedRepository
import com.m360.mobile.util.Either
import com.m360.mobile.util.Success
import com.m360.mobile.util.error.M360Error
import com.m360.mobile.util.error.report
import com.m360.mobile.util.error.toM360Error
import com.m360.mobile.util.flatMapFirst
import com.m360.mobile.util.mapFirst
import com.m360.mobile.util.fold

class PublishPostInteractor(
    private val groupRepository: GroupRepository,
    private val forumRepository: ForumRepository,
    private val analytics: ForumAnalytics,
    private val pinFeedRepository: PinFeedRepository,
) {

    /**
     * The steps run in order and stop at the first error, so a failed lookup skips both
     * confirmation and publishing, and nothing is written until both lookups succeed.
     */
    suspend fun publish(request: Request): Response =
        getGroupMentionCount(request)
            .flatMapFirst { groupMentionCount ->
                getAlreadyPinnedPostIdIfNeeded(request)
                    .mapFirst { pinnedPostId ->
                        groupMentionCount to pinnedPostId
                    }
            }.flatMapFirst { (groupMentionCount: Int, pinnedPostId: String?) ->
                val neededConfirmation = getNeededConfirmation(groupMentionCount, pinnedPostId)

                if (neededConfirmation != null && !request.skipConfirmation) {
                    // This returns before any unpin or add, so a NeedsConfirmation response leaves
                    // the forum unchanged.
                    return@flatMapFirst Success(neededConfirmation)
                }

                if (pinnedPostId == null) {
                    publishPost(request)
                } else {
                    // If unpinning fails, the new post is not added and the error goes to Failure.
                    unpinPost(pinnedPostId).flatMapFirst { publishPost(request) }
                }
            }.fold(
                onFirst = { it },
                onSecond = {
                    val error = it.toM360Error()
                    error.report()
                    Response.Failure(error)
                },
            )

    /**
     * Counts distinct users across all mentioned groups, so a user in two of them counts once:
     * groups with users {a,b} and {b,c} give 3.
     */
    private suspend fun getGroupMentionCount(request: Request): Either<Int, Throwable> =
        request.mentions
            .filter { it.isGroup }
            .map(Mention::id)
            .toIds<IGroup>()
            .let { groupRepository.getGroups(it) }
            .mapFirst { groups ->
                groups.values.flatMap { it.allUserIds }.distinct().size
            }

    private suspend fun getAlreadyPinnedPostIdIfNeeded(request: Request): Either<String?, Throwable> =
        if (request.isPinned) {
            pinFeedRepository.getPinnedPost(request.groupId)
        } else {
            Success(null)
        }

    /**
     * Returns null only when there are no mentioned group users and no pinned post. For example, a
     * count of 0 with pinnedPostId "p1" gives NeedsConfirmation(null, true), and a count of 5 with
     * no pinned post gives (5, false).
     */
    private fun getNeededConfirmation(groupMentionCount: Int, pinnedPostId: String?): Response.NeedsConfirmation? =
        Response.NeedsConfirmation(groupMentionCount.takeIf { it > 0 }, pinnedPostId != null)
            .takeIf { it.bulkMessageCount != null || it.unpinPreviousPost }

    private suspend fun unpinPost(pinnedPostId: String): Either<Unit, Throwable> =
        pinFeedRepository.unpinPost(pinnedPostId).mapFirst { }

    private suspend fun publishPost(request: Request): Either<Response, Throwable> {
        // Analytics is logged before the add call, so the event is recorded even when addPost
        // fails.
        logAmplitude(request)
        return forumRepository.addPost(
            collectionType = request.collectionType,
            targetId = request.targetId,
            courseId = request.courseId,
            pathSessionId = request.pathSessionId,
            groupId = request.groupId,
            message = request.message,
            attachmentId = request.attachmentId,
            mentions = request.mentions,
            isPinned = request.isPinned,
            previewCourseIds = parseCoursePreviews(request).map {
                Id(it)
            },
            previewPathIds = parsePathPreviews(request).map {
                Id(it)
            },
        ).mapFirst { id -> Response.Success(postId = id) }
    }

    private fun parseCoursePreviews(request: Request): List<String> = parseTrainingPreviews(request, "course/play")
    private fun parsePathPreviews(request: Request): List<String> = parseTrainingPreviews(request, "paths")

    /**
     * Captures the 24 hex characters after a dot, a word, a slash, the fragment and another slash.
     * For the "paths" fragment, text holding ".host/paths/" followed by 24 hex digits yields those
     * digits. Matches come back in message order and may repeat.
     */
    private fun parseTrainingPreviews(request: Request, trainingFragment: String): List<String> =
        if (request.shouldParseTrainingPreviews) {
            "\\.\\w+/$trainingFragment/([0-9a-fA-F]{24})".toRegex()
                .findAll(request.message)
                .filter { it.groupValues.size == 2 }
                .map { it.groupValues[1] }
                .toList()
        } else {
            emptyList()
        }

    private fun logAmplitude(request: Request) {
        analytics.onPostMessage(
            type = PostMessageType.MESSAGE,
            origin = request.collectionType.toPostMessageOrigin(),
            withMention = request.mentions.isNotEmpty(),
            withDocument = request.attachmentId != null,
        )
    }

    data class Request(
        val collectionType: PostCollectionType,
        val targetId: String,
        val courseId: String? = null,
        val pathSessionId: String? = null,
        val groupId: Id<IGroup>,
        val message: String,
        val attachmentId: Id<IMedia>?,
        val mentions: List<Mention>,
        val isPinned: Boolean,
        val skipConfirmation: Boolean,
        val shouldParseTrainingPreviews: Boolean = false,
    )

    sealed class Response {
        data class Success(val postId: Id<Post>) : Response()
        data class Failure(val error: M360Error) : Response()
        /**
         * bulkMessageCount is null when no group users are mentioned, and unpinPreviousPost tells
         * whether an existing pinned post will be replaced.
         */
        data class NeedsConfirmation(val bulkMessageCount: Int?, val unpinPreviousPost: Boolean) : Response()
    }
}
