/*
 * Publishes a reply to a post through the forum repository and maps the outcome to Success with
 * the new reply id, or to a reported Failure. The request's mentions and optional attachment feed
 * both the repository call and the analytics flags, while the collection type only sets the
 * analytics origin.
 */
package com.m360.mobile.forum.core.interactor

import com.m360.mobile.forum.analytics.ForumAnalytics
import com.m360.mobile.forum.analytics.PostMessageType
import com.m360.mobile.forum.analytics.toPostMessageOrigin
import com.m360.mobile.forum.core.boundary.ForumRepository
import com.m360.mobile.forum.core.entity.Mention
import com.m360.mobile.forum.core.entity.Post
import com.m360.mobile.forum.core.entity.PostCollectionType
import com.m360.mobile.forum.core.entity.Reply
import com.m360.mobile.id.Id
import com.m360.mobile.media.core.entity.IMedia
import com.m360.mobile.util.Either
import com.m360.mobile.util.error.M360Error
import com.m360.mobile.util.error.report
import com.m360.mobile.util.error.toM360Error

class PublishReplyInteractor(
    private val forumRepository: ForumRepository,
    private val analytics: ForumAnalytics,
) {

    data class Request(
        val collectionType: PostCollectionType,
        val repliedPostId: Id<Post>,
        val message: String,
        val attachmentId: Id<IMedia>?,
        val mentions: List<Mention>,
    )

    sealed class Response {
        data class Failure(
            val error: M360Error
        ) : Response()

        data class Success(
            val replyId: Id<Reply>
        ) : Response()
    }

    suspend fun publish(
        request: Request
    ): Response {
        // Runs before the repository call and regardless of its result, so a reply that then fails
        // is still counted as posted in analytics.
        logAmplitude(request)
        // The repository result is first normalized into Either<Response, Throwable> so that the
        // single branch below handles conversion and reporting.
        val result: Either<Response, Throwable> = when (
            val replyResult = forumRepository
                .addReply(
                    request.repliedPostId,
                    request.message,
                    request.attachmentId,
                    request.mentions,
                )
        ) {
            is Either.First -> Either.first(Response.Success(replyResult.value))
            is Either.Second -> Either.second(replyResult.value)
        }
        return when (result) {
            is Either.First -> result.value
            is Either.Second -> {
                // Any throwable from addReply is turned into an M360Error and reported, and
                // publish returns Failure instead of throwing.
                val error = result.value.toM360Error()
                error.report()
                Response.Failure(error)
            }
        }
    }

    /**
     * Flags come straight from the request: for example, two mentions and a null attachmentId give
     * withMention true and withDocument false.
     */
    private fun logAmplitude(
        request: Request,
    ) {
        analytics.onPostMessage(
            type = PostMessageType.REPLY,
            origin = request.collectionType.toPostMessageOrigin(),
            withMention = request.mentions.isNotEmpty(),
            withDocument = request.attachmentId != null,
        )
    }
}
