/*
 * Posts a reaction, then an optional forum comment, and logs an analytics event only after both
 * succeed, mapping the outcome to Success or Failure. The steps run in order: postCommentIfAny is
 * reached only through flatMap on a successful reaction. A failure at either step skips the
 * analytics log and comes back as Failure with that throwable.
 */
package com.m360.mobile.reactions.core.interactor

import com.m360.mobile.analytics.core.boundary.AnalyticsManager
import com.m360.mobile.reactions.analytics.OnReactionEvent
import com.m360.mobile.reactions.core.boundary.ReactionsRepository
import com.m360.mobile.reactions.core.entity.Reactions
import com.m360.mobile.util.Either
import com.m360.mobile.util.Success
import com.m360.mobile.util.flatMap
import com.m360.mobile.util.fold
import com.m360.mobile.util.onSuccess

class PostReactionInteractor(
    private val reactionsRepository: ReactionsRepository,
    private val analytics: AnalyticsManager
) {

    suspend fun execute(request: Request) : Response =
        reactionsRepository.postReaction(
            courseId = request.courseId,
            targetCollection = request.targetCollection,
            targetId = request.targetId,
            reactionType = request.reactionType,
            pathSessionId = request.pathSessionId
        ).flatMap { postCommentIfAny(request) }
        .onSuccess {
            onReactionEvent(request.reactionType, request.targetCollection)
        }
        .fold(
            onFirst = { Response.Success },
            onSecond = { Response.Failure(it) }
        )

    /**
     * A null comment gives an immediate success so the chain goes on; any other comment, including
     * an empty one, is sent to the forum for the same target and course.
     */
    private suspend fun postCommentIfAny(request: Request) : Either<Any, Throwable> = when (request.comment) {
        null -> Success(Unit)
        else -> reactionsRepository.sendFeedbackToForum(
            targetCollection = request.targetCollection,
            targetId = request.targetId,
            courseId = request.courseId,
            comment = request.comment
        )
    }

    private fun onReactionEvent(reactionType: Reactions.Type, targetCollection: Reactions.TargetCollection) {
        analytics.logEvent(
            event = OnReactionEvent(
                reactionType = reactionType,
                origin = targetCollection.toReactionOrigin()
            )
        )
    }

    /**
     * Only COURSE maps to the COURSES origin; every other collection is reported as ACTIVITIES.
     */
    private fun Reactions.TargetCollection.toReactionOrigin() = when (this) {
        Reactions.TargetCollection.COURSE -> OnReactionEvent.Origin.COURSES
        else -> OnReactionEvent.Origin.ACTIVITIES
    }

    /**
     * comment defaults to null, which means no forum post; pathSessionId has no default, so
     * callers must pass it even when it is null.
     */
    data class Request(
        val targetCollection: Reactions.TargetCollection,
        val targetId: String,
        val reactionType: Reactions.Type,
        val courseId: String,
        val comment: String? = null,
        val pathSessionId: String?
    )

    sealed class Response {

        object Success : Response()

        data class Failure(val exception: Throwable) : Response()

    }

}
