/*
 * Loads a course element's forum posts on the IO dispatcher and returns the three most-liked as
 * Success. A non-null error pick returns Failure. Being offline or having social actions disabled
 * returns Disabled. Both checks run before any repository call, and a failed repository result
 * also maps to Failure.
 */
package com.m360.android.player.courseplayer.core.interactor

import com.m360.android.forum.core.boundary.ForumRepository
import com.m360.android.forum.data.api.entity.ApiPostCollectionType
import com.m360.android.forum.ui.forum.model.Comment
import com.m360.android.player.courseelements.core.entity.CourseElementEntity
import com.m360.android.player.courseplayer.core.interactor.helper.PlayerSocialVisibilityHelper
import com.m360.android.player.courseplayer.core.interactor.helper.RandomErrorPicker
import com.m360.mobile.util.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GetForumHighlightsInteractor(
    private val forumRepository: ForumRepository,
    private val socialHelper: PlayerSocialVisibilityHelper,
    private val errorPicker: RandomErrorPicker,
    private val isOffline: Boolean
) {

    suspend fun getHighlights(request: Request): Response = withContext(Dispatchers.IO) {
        // The error picker is checked first, so a non-null pick returns Failure even when the
        // feature would otherwise be Disabled.
        if (errorPicker.pick() != null) {
            return@withContext Response.Failure
        }
        if (isOffline || !socialHelper.isSocialActionsEnabled(
                request.elementId,
                request.elementType,
                request.courseId
            )
        ) {
            return@withContext Response.Disabled
        }

        val result = forumRepository.getElementForumPosts(
            request.elementId,
            request.postCollectionType
        )

        // getOrThrow turns a failed result into an exception, and the catch maps that exception to
        // Failure.
        return@withContext try {
            val highlights = result.getOrThrow()
            Response.Success(mapApiRepliesToHighlights(highlights))
        } catch (_: Throwable) {
            Response.Failure
        }
    }

    private fun mapApiRepliesToHighlights(posts: List<Comment>): List<Comment> {
        // Example: like counts 5, 9, 2, 9 keep the two 9s and then 5. sortedByDescending is
        // stable, so tied posts keep their input order.
        return posts.sortedByDescending { it.likeCount }
            .take(HIGHLIGHTS_COUNT)
    }

    data class Request(
        val postCollectionType: ApiPostCollectionType,
        val elementId: String,
        val elementType: CourseElementEntity.Type? = null,
        val courseId: String? = null
    )

    sealed class Response {
        data class Success(val comments: List<Comment>) : Response()
        object Disabled : Response()
        object Failure : Response()
    }

    companion object {

        private const val HIGHLIGHTS_COUNT = 3
    }
}
