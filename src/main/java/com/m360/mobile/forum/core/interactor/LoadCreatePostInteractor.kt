/*
 * Gathers what a post-creation screen needs: the account user, the groups that can be offered and
 * a best group for publishing. load fetches the account user first, then loads groups according to
 * the request. It returns the groups sorted by lowercase name, and takes the first entry of the
 * unsorted list as the best group. A failure at any step of the Either chain skips the later
 * steps, is converted to an M360Error, reported, and returned as Response.Failure.
 */
package com.m360.mobile.forum.core.interactor

import com.m360.mobile.account.core.boundary.AccountRepository
import com.m360.mobile.account.core.entity.AccountUser
import com.m360.mobile.forum.core.boundary.BestGroupForPublishingRepository
import com.m360.mobile.group.core.boundary.GroupRepository
import com.m360.mobile.group.core.entity.Group
import com.m360.mobile.group.core.entity.IGroup
import com.m360.mobile.id.Id
import com.m360.mobile.id.toId
import com.m360.mobile.user.core.entity.IUser
import com.m360.mobile.util.Either
import com.m360.mobile.util.Failure
import com.m360.mobile.util.Success
import com.m360.mobile.util.reportFailure
import com.m360.mobile.util.error.M360Error
import com.m360.mobile.util.error.report
import com.m360.mobile.util.error.toM360Error
import kotlin.time.Duration
import kotlin.time.Duration.Companion.days
import com.m360.mobile.util.flatMapFirst
import com.m360.mobile.util.mapFirst

class LoadCreatePostInteractor(
    private val accountRepository: AccountRepository,
    private val groupRepository: GroupRepository,
    private val bestGroupForPublishingRepository: BestGroupForPublishingRepository,
) {
    /**
     * withoutGroups wins over targetGroupId; with neither set, all of the user's accessible groups
     * are loaded.
     */
    data class Request(
        val targetGroupId: String? = null,
        val withoutGroups: Boolean = false,
    )

    sealed class Response {
        /**
         * bestGroup is null only when groups is empty, which with the shown loaders happens only
         * for withoutGroups.
         */
        data class Success(val userId: Id<IUser>, val groups: List<Group>, val bestGroup: Group?) : Response()
        data class Failure(val error: M360Error) : Response()
    }

    suspend fun load(request: Request): Response = when (
        val result = accountRepository.getAccountUser()
            .flatMapFirst { user ->
                loadGroups(request, user).mapFirst { groups -> user to groups }
            }
            .mapFirst { (user, groups) ->
                // The best group is taken from the unsorted list, whose first entry is the preferred one
                Response.Success(user.id, groups.sortedBy { it.name.lowercase() }, groups.firstOrNull())
            }
    ) {
        is Either.First -> result.value
        is Either.Second -> handleError(result.value)
    }

    /**
     * The branch order encodes the precedence: withoutGroups skips every group lookup, even when a
     * targetGroupId is given.
     */
    private suspend fun loadGroups(request: Request, accountUser: AccountUser): Either<List<Group>, Throwable> = when {
        request.withoutGroups -> Success(emptyList())
        request.targetGroupId != null -> getTargetGroup(request.targetGroupId)
        else -> getDefaultGroups(accountUser)
    }

    /**
     * The requested group is wrapped as a one-entry list, so load also returns it as the best
     * group.
     */
    private suspend fun getTargetGroup(groupId: String): Either<List<Group>, Throwable> =
        groupRepository.getGroup(groupId.toId(), groupFreshness()).mapFirst { group -> listOf(group) }

    /**
     * The steps run in order and any failure stops the chain, so an empty group map never reaches
     * the best-group lookup.
     */
    private suspend fun getDefaultGroups(accountUser: AccountUser): Either<List<Group>, Throwable> = groupRepository
        .getGroups(accountUser.accessibleGroupIds, groupFreshness())
        .flatMapFirst { groups -> assertGroupsNotEmpty(groups) }
        .flatMapFirst { groups -> bestGroupForPublishingRepository.getBestGroupIdForPublishing().mapFirst { groups to it } }
        .mapFirst { (groups, bestGroupId) -> getSortedGroupList(groups.values, bestGroupId) }

    /**
     * An empty map is turned into an exception inside the try, so it comes back as a reported
     * Failure rather than being thrown.
     */
    private fun assertGroupsNotEmpty(groups: Map<Id<IGroup>, Group>): Either<Map<Id<IGroup>, Group>, Throwable> {
        val either: Either<Map<Id<IGroup>, Group>, Throwable> = try {
            if (groups.isEmpty()) {
                error("User has no groups !")
            }
            Success(groups)
        } catch (e: Throwable) {
            Failure(e)
        }
        return either.reportFailure()
    }

    // Puts the best group for publishing first
    private fun getSortedGroupList(groups: Collection<Group>, bestGroupIdForPublishing: String) = groups
        .sortedByDescending { it.id.raw == bestGroupIdForPublishing }

    /**
     * Both getGroup and getGroups receive this same seven-day duration.
     */
    private fun groupFreshness(): Duration = 7.days

    private fun handleError(throwable: Throwable): Response.Failure =
        throwable.toM360Error().also { it.report() }.let(Response::Failure)
}
