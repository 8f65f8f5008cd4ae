/*
 * Posts one reaction to a course element on the IO dispatcher and reports only Success or Failure.
 * post needs a course id and an element type, taken from the request when both are set, otherwise
 * from the player's current attempt. The repository result decides both whether analytics records
 * the reaction and which Response is returned.
 */
package com.m360.android.player.courseplayer.core.interactor.reactions

import com.m360.android.core.amplitude.SocialAnalytics
import com.m360.android.core.reactions.core.boundary.ReactionsRepository
import com.m360.android.core.reactions.core.entity.ReactionType
import com.m360.android.player.courseelements.core.entity.CourseElementEntity
import com.m360.android.player.courseelements.core.toCourseElementType
import com.m360.android.player.courseplayer.core.boundary.CoursePlayerRepository
import com.m360.mobile.util.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import javax.inject.Inject

class PostPlayerElementReactionInteractor @Inject constructor(
    private val reactionsRepository: ReactionsRepository,
    private val playerRepository: CoursePlayerRepository,
    private val analytics: SocialAnalytics
) {

    data class Request(val elementId: String, val reactionType: ReactionType, val elementType: CourseElementEntity.Type? = null, val courseId: String? = null)

    sealed class Response {
        object Success : Response()
        object Failure : Response()
    }

    /**
     * For example, a request with courseId but no elementType takes both values from the attempt.
     */
    suspend fun post(request: Request): Response = withContext(Dispatchers.IO) {
        val (courseId, type) = getElementInformation(request) ?: return@withContext Response.Failure
        val result = reactionsRepository.postReaction(courseId, type.toCourseElementType(), request.elementId, request.reactionType)
        // The analytics event is sent only after a successful post, never for a failed one.
        if (result.isSuccess) analytics.onReaction(request.reactionType)
        return@withContext if (result.isSuccess) Response.Success else Response.Failure
    }

    /**
     * The request's values are used only as a pair; if either is null both come from the attempt,
     * and null is returned only when there is no attempt or it has no courseId.
     */
    private fun getElementInformation(request: Request): Pair<String, CourseElementEntity.Type>? {
        return if (request.courseId != null && request.elementType != null) {
            Pair(request.courseId, request.elementType)
        } else {
            with (playerRepository.attempt) {
                Pair(this?.courseId ?: return null, this.getElement(request.elementId).type)
            }
        }
    }
}
