/*
 * Sends a feedback comment on a reaction to one of two repository calls, chosen by the reaction
 * type, and reduces the repository result to a plain Success or Failure. CONFUSED and OUTDATED go
 * to the forum call along with the course id. IRRELEVANT goes to the newsfeed call along with the
 * type itself, and it logs an analytics event only when that call succeeds. Any other type fails
 * without touching the repository.
 */
package com.m360.mobile.reactions.core.interactor

import com.m360.mobile.util.map
import com.m360.mobile.analytics.core.boundary.AnalyticsManager
import com.m360.mobile.reactions.analytics.OnRelevanceReactionCommentEvent
import com.m360.mobile.reactions.core.boundary.ReactionsRepository
import com.m360.mobile.reactions.core.entity.Reactions
import com.m360.mobile.util.getOrDefault

class SendFeedbackInteractor(
    private val reactionsRepository: ReactionsRepository,
    private val analytics: AnalyticsManager
) {

    /**
     * For example, a request typed IRRELEVANT takes the newsfeed path, while a type outside the
     * three listed returns Failure at once.
     */
    suspend fun execute(request: Request): Response =
        when (request.reactionType) {
            Reactions.Type.CONFUSED, Reactions.Type.OUTDATED -> sendFeedbackToForum(request)
            Reactions.Type.IRRELEVANT -> sendFeedbackToNewsfeed(request)
            else -> Response.Failure
        }

    /**
     * Only this path passes courseId; the reaction type is left out because the forum call takes
     * none.
     */
    private suspend fun sendFeedbackToForum(request: Request): Response =
        reactionsRepository.sendFeedbackToForum(
            targetCollection = request.targetCollection,
            targetId = request.targetId,
            courseId = request.courseId,
            comment = request.comment
        ).map {
            Response.Success
        }.getOrDefault(Response.Failure)

    private suspend fun sendFeedbackToNewsfeed(request: Request): Response =
        reactionsRepository.sendFeedbackToNewsfeed(
            targetCollection = request.targetCollection,
            targetId = request.targetId,
            reactionType = request.reactionType,
            comment = request.comment
        ).map {
            // The event is logged inside map, so it fires only on a successful newsfeed call, and
            // `also` still yields Success unchanged.
            Response.Success.also { onRelevanceReactionCommentEvent() }
        }.getOrDefault(Response.Failure)

    private fun onRelevanceReactionCommentEvent() {
        analytics.logEvent(OnRelevanceReactionCommentEvent())
    }

    data class Request(
        val targetCollection: Reactions.TargetCollection,
        val targetId: String,
        val reactionType: Reactions.Type,
        val courseId: String,
        val comment: String
    )

    sealed class Response {
        object Success : Response()
        object Failure : Response()
    }
}
