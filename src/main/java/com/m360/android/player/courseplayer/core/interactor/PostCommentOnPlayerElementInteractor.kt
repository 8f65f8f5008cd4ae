/*
 * Posts a comment on one element of the current course attempt through the forum repository, on
 * the IO dispatcher. The element's type is converted to a course element type and then to a post
 * collection type. That type is sent with the attempt's course and program ids and the element id.
 */
package com.m360.android.player.courseplayer.core.interactor

import com.m360.android.forum.core.boundary.ForumRepository
import com.m360.android.forum.data.api.mapper.toPostCollectionType
import com.m360.android.player.courseelements.core.toCourseElementType
import com.m360.android.player.courseplayer.core.boundary.CoursePlayerRepository
import com.m360.mobile.util.coroutines.Dispatchers
import javax.inject.Inject
import kotlinx.coroutines.withContext

class PostCommentOnPlayerElementInteractor @Inject constructor(
    private val forumRepository: ForumRepository,
    private val playerRepository: CoursePlayerRepository
) {

    data class Request(
        val elementId: String,
        val comment: String
    )

    sealed class Response {

        object Success : Response()

        object Failure : Response()
    }

    suspend fun post(
        request: Request
    ): Response = withContext(Dispatchers.IO) {
        val attempt = playerRepository.attempt
        val element = attempt?.getElement(request.elementId)
        // Failure carries no detail, so a missing attempt, an unknown elementId and a failed post
        // all look the same to the caller, and the first two never reach the forum repository.
        if (attempt == null || element == null) return@withContext Response.Failure

        forumRepository.postCommentToCourseElement(
            attempt.courseId,
            attempt.programId,
            request.elementId,
            element.type.toCourseElementType().toPostCollectionType(),
            request.comment
        ).fold(
            onSuccess = { Response.Success },
            onFailure = { Response.Failure }
        )
    }
}
