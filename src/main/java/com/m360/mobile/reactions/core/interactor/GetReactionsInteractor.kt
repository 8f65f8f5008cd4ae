/*
 * Loads the reactions on one target together with the logged user's custom reactions, unless
 * social features are off for that request. execute first runs the gating checks: the offline
 * flag, the attempt mode, poll targets and the course setting. It then reads the account user for
 * its user, group and company ids, fetches custom reactions for that group, and finally folds the
 * reactions lookup into a Success or Failure. Only a missing account user or user id, or a failed
 * reactions lookup, yields Failure; the course and customization lookups fall back to defaults.
 */
package com.m360.mobile.reactions.core.interactor

import com.m360.mobile.account.core.boundary.AccountRepository
import com.m360.mobile.course.core.boundary.CourseRepository
import com.m360.mobile.course.core.entity.ICourse
import com.m360.mobile.id.Id
import com.m360.mobile.reactions.core.boundary.ReactionsCustomizationRepository
import com.m360.mobile.reactions.core.boundary.ReactionsRepository
import com.m360.mobile.reactions.core.entity.CustomReactions
import com.m360.mobile.reactions.core.entity.Reactions
import com.m360.mobile.reactions.core.entity.Reactions.TargetCollection
import com.m360.mobile.util.getOrNull
import kotlin.time.Duration
import com.m360.mobile.util.fold

class GetReactionsInteractor internal constructor(
    private val accountRepository: AccountRepository,
    private val courseRepository: CourseRepository,
    private val reactionsRepository: ReactionsRepository,
    private val reactionsCustomizationRepository: ReactionsCustomizationRepository,
) {

    /**
     * @param targetCollection collection the reacted target belongs to.
     * @param targetId id of the reacted target.
     * @param courseId if provided the interactor will perform early exit when course has social features disabled.
     * @param isOffline set it to `true` to perform early exit.
     * @param isSocialEnabledByAttemptMode allow to disable social features for assess attempts depending on the current mode.
     * @param freshness default to [Duration.ZERO], passed to the reactions repository.
     */
    data class Request(
        val targetCollection: TargetCollection,
        val targetId: String,
        val courseId: Id<ICourse>? = null,
        val isOffline: Boolean = false,
        val isSocialEnabledByAttemptMode: Boolean = true,
        val freshness: Duration = Duration.ZERO,
    )

    /**
     * Disabled means no lookup of account or reactions was made, as opposed to Failure, where a
     * lookup failed.
     */
    sealed class Response {
        object Disabled : Response()

        data class Success(
            val targetCollection: TargetCollection,
            val targetId: String,
            val reactions: Reactions,
            val customReactions: CustomReactions?,
            val loggedUserId: String,
            val companyId: String?,
        ) : Response()

        data class Failure(val exception: Throwable) : Response()
    }

    suspend fun execute(request: Request): Response {
        // The offline check comes first so that no repository is touched, not even the course
        // lookup done inside isSocialEnabled.
        if (request.isOffline) return Response.Disabled
        if (!isSocialEnabled(request)) return Response.Disabled

        // A missing account user and an account user without an id both end in the same Failure
        // message.
        val accountUser = accountRepository.getAccountUser().getOrNull()
            ?: return Response.Failure(IllegalStateException("No logged in user"))
        val loggedUserId = accountUser.id?.raw
            ?: return Response.Failure(IllegalStateException("No logged in user"))
        val loggedUserGroupId = accountUser.lcaGroupId ?: Id("")
        val companyId = accountUser.companyId?.raw

        // Always read with Duration.ZERO whatever the request's freshness; a failed read becomes
        // null, so Success can still carry no custom reactions.
        val customReactions = reactionsCustomizationRepository
            .getCustomReactions(groupId = loggedUserGroupId, freshness = Duration.ZERO)
            .getOrNull()

        // The first branch of the fold carries the reactions and becomes Success; the second
        // carries the Throwable and is wrapped as Failure.
        return reactionsRepository.getReactions(
            targetCollection = request.targetCollection,
            targetId = request.targetId,
            freshness = request.freshness,
        ).fold(
            onFirst = { reactions ->
                Response.Success(
                    targetCollection = request.targetCollection,
                    targetId = request.targetId,
                    reactions = reactions,
                    customReactions = customReactions,
                    loggedUserId = loggedUserId,
                    companyId = companyId,
                )
            },
            onSecond = Response::Failure,
        )
    }

    private suspend fun isSocialEnabled(request: Request): Boolean {
        if (!request.isSocialEnabledByAttemptMode) return false
        // Poll targets never show reactions, whatever the course or mode says.
        if (request.targetCollection == TargetCollection.POLL) return false
        // With no courseId, social features count as enabled; for example, a non-poll request with
        // attempt mode enabled and no course goes straight on.
        return request.courseId?.let { isSocialEnabledForCourse(it) } ?: true
    }

    private suspend fun isSocialEnabledForCourse(courseId: Id<ICourse>): Boolean {
        // A failed course lookup counts as enabled, so reactions still load rather than the
        // response becoming Disabled.
        return courseRepository.getCourse(courseId, freshness = Duration.ZERO).fold(
            onFirst = { course ->
                course.isSocialEnabled
            },
            onSecond = {
                true
            },
        )
    }
}
