/*
 * Loads the reactions of one course element on the IO dispatcher and wraps the outcome in a
 * Response. load first asks the error picker, then checks social visibility and the offline flag.
 * It then resolves the element type from the request or from the player's current attempt, and the
 * logged user's id from the account repository. Only then does it ask the reactions repository.
 * Disabled means offline or reactions turned off; Failure covers a picked error, an unresolved
 * type or user, or a failed fetch.
 */
package com.m360.android.player.courseplayer.core.interactor.reactions

import com.m360.android.core.account.core.boundary.AccountRepository
import com.m360.android.core.courseelement.core.entity.CourseElementType
import com.m360.android.core.reactions.core.boundary.ReactionsRepository
import com.m360.android.core.reactions.core.entity.Reactions
import com.m360.android.player.courseelements.core.entity.CourseElementEntity
import com.m360.android.player.courseelements.core.toCourseElementType
import com.m360.android.player.courseplayer.core.boundary.CoursePlayerRepository
import com.m360.android.player.courseplayer.core.interactor.helper.PlayerSocialVisibilityHelper
import com.m360.android.player.courseplayer.core.interactor.helper.RandomErrorPicker
import com.m360.mobile.util.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class LoadPlayerElementReactionsInteractor(
    private val reactionsRepository: ReactionsRepository,
    private val accountRepository: AccountRepository,
    private val playerRepository: CoursePlayerRepository,
    private val socialHelper: PlayerSocialVisibilityHelper,
    private val errorPicker: RandomErrorPicker,
    private val isOffline: Boolean
) {

    data class Request(val elementId: String, val elementType: CourseElementEntity.Type? = null, val courseId: String? = null)

    sealed class Response {
        data class Success(val elementId: String, val elementType: CourseElementType, val reactions: Reactions, val loggedUserId: String) : Response()
        object Disabled : Response()
        object Failure : Response()
    }

    /**
     * Order of checks matters: a non-null pick returns Failure even when offline or disabled, and
     * the visibility helper is called even when offline.
     */
    suspend fun load(request: Request): Response {
        return withContext(Dispatchers.IO){
            if (errorPicker.pick() != null) {
                return@withContext Response.Failure
            }
            val isReactionsEnable = socialHelper.isSocialActionsEnabled(request.elementId, request.elementType, request.courseId)
            if (isOffline || !isReactionsEnable) return@withContext Response.Disabled
            // A type in the request wins; otherwise a request without a type and no loaded attempt
            // ends in Failure below.
            val elementType = (request.elementType ?: getElementTypeFromAttempt(request))
            val userId = accountRepository.getAccountUser().getOrNull()?.id
            if (elementType == null || userId == null) return@withContext Response.Failure
            getReactions(request.elementId, elementType, userId)
        }
    }

    /**
     * Returns null when there is no attempt, the attempt has no element list, or no element has
     * the requested id.
     */
    private fun getElementTypeFromAttempt(request: Request): CourseElementEntity.Type? {
        val attempt = playerRepository.attempt ?: return null
        return attempt.elements?.firstOrNull { it.id == request.elementId }?.type
    }

    /**
     * Any failed repository result becomes Failure; on success the entity type is converted again
     * for the Success payload.
     */
    private fun getReactions(elementId: String, elementType: CourseElementEntity.Type, loggedUserId: String): Response {
        return reactionsRepository.getReactions(elementType.toCourseElementType(), elementId)
            .getOrNull()
            ?.let {
                Response.Success(
                    elementId = elementId,
                    elementType = elementType.toCourseElementType(),
                    reactions = it,
                    loggedUserId = loggedUserId
                )
            } ?: Response.Failure
    }
}
