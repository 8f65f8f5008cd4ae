/*
 * Wraps the reaction, feedback and course-interaction HTTP endpoints in suspend functions over a
 * shared Ktor client. Each call runs in its own try/catch and returns Success with the decoded
 * body or raw response, or Failure with whatever was thrown. No state is kept between calls, so
 * they can be made in any order. Ids go into the request path through string templates, so a null
 * id becomes the text "null" in the URL.
 */
package com.m360.mobile.reactions.data.api

import com.m360.mobile.util.Either
import com.m360.mobile.util.Failure
import com.m360.mobile.util.Success
import com.m360.mobile.util.extensions.filterNotNullValues
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.delete
import io.ktor.client.request.get
import io.ktor.client.request.post
import io.ktor.client.request.setBody

class ReactionsApi(private val client: HttpClient) {

    /**
     * A response that cannot be decoded into ApiReaction throws inside body() and so also ends up
     * as Failure.
     */
    suspend fun getReaction(reactionId: String?): Either<ApiReaction, Throwable> = try {
        Success(
            client.get("reactions/$reactionId")
                .body<ApiReaction>()
        )
    } catch (e: Throwable) {
        Failure(e)
    }

    suspend fun getReactions(targetCollection: String?, targetId: String?): Either<ApiReactions, Throwable> = try {
        Success(
            client.get("reactions/$targetCollection/$targetId/usersByReactionType")
                .body<ApiReactions>()
        )
    } catch (e: Throwable) {
        Failure(e)
    }

    /**
     * The reaction name is a path segment. If courseId and pathSessionId are both null, the
     * filtered body is an empty map.
     */
    suspend fun postReaction(courseId: String?, targetCollection: String?, targetId: String?, reaction: String?, pathSessionId: String?): Either<Any, Throwable> = try {
        Success(
            client.post("reactions/${targetCollection}/${targetId}/${reaction}") {
                // Only the ids that are present are sent
                setBody(mapOf("course" to courseId, "pathSession" to pathSessionId).filterNotNullValues())
            }
        )
    } catch (e: Throwable) {
        Failure(e)
    }

    /**
     * Uses the same path as postReaction for the same target and reaction, but sends no body.
     */
    suspend fun deleteReaction(targetCollection: String?, targetId: String?, reaction: String?): Either<Any, Throwable> = try {
        Success(client.delete("reactions/${targetCollection}/${targetId}/${reaction}"))
    } catch (e: Throwable) {
        Failure(e)
    }

    /**
     * Same request as postReaction with the reaction fixed to "like" and no body; unlike below
     * sends the matching delete.
     */
    suspend fun like(targetCollection: String?, targetId: String?): Either<Any, Throwable> = try {
        Success(client.post("reactions/${targetCollection}/${targetId}/like"))
    } catch (e: Throwable) {
        Failure(e)
    }

    suspend fun unlike(targetCollection: String?, targetId: String?): Either<Any, Throwable> = try {
        Success(client.delete("reactions/${targetCollection}/${targetId}/like"))
    } catch (e: Throwable) {
        Failure(e)
    }

    /**
     * Unlike the reaction calls, the target is named in the body through ApiPostArgs.Target rather
     * than in the path.
     */
    suspend fun sendFeedbackToForum(courseId: String?, elementId: String?, collectionType: String?, comment: String?): Either<Any, Throwable> = try {
        Success(
            client.post("forum/post") {
                setBody(
                    ApiPostArgs(
                        target = ApiPostArgs.Target(
                            _id = elementId,
                            collection = collectionType,
                        ),
                        self = comment,
                        course = courseId,
                    )
                )
            }
        )
    } catch (e: Throwable) {
        Failure(e)
    }

    suspend fun sendFeedbackToNewsfeed(targetCollection: String?, targetId: String?, reaction: String?, comment: String?): Either<Any, Throwable> = try {
        Success(
            client.post("reactions/$targetCollection/$targetId/$reaction/sendFeedback") {
                // This map is not filtered, so a null comment is still sent under the "text" key.
                setBody(mapOf("text" to comment))
            }
        )
    } catch (e: Throwable) {
        Failure(e)
    }

    suspend fun getCourseReactions(courseId: String?): Either<ApiCourseReactions, Throwable> = try {
        Success(client.get("courses/$courseId/interactions").body<ApiCourseReactions>())
    } catch (e: Throwable) {
        Failure(e)
    }
}
