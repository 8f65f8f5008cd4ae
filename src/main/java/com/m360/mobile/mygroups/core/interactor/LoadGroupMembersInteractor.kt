/*
 * Loads one group and its users, then sorts those users into lists by role. The group is fetched
 * first so that its member ids can drive one batch user lookup. The group and users are then
 * paired and split into a map from role to users. load turns a Throwable from either step into a
 * reported M360Error inside a Failure response.
 */
package com.m360.mobile.mygroups.core.interactor

import com.m360.mobile.group.core.boundary.GroupRepository
import com.m360.mobile.group.core.entity.GroupRole
import com.m360.mobile.group.core.entity.IGroup
import com.m360.mobile.id.Id
import com.m360.mobile.user.core.boundary.UserRepository
import com.m360.mobile.user.core.entity.IUser
import com.m360.mobile.user.core.entity.User
import com.m360.mobile.util.Either
import com.m360.mobile.util.combine
import com.m360.mobile.util.error.M360Error
import com.m360.mobile.util.error.report
import com.m360.mobile.util.error.toM360Error
import kotlin.time.Duration
import com.m360.mobile.util.map
import com.m360.mobile.util.flatMap

class LoadGroupMembersInteractor(
    private val groupRepository: GroupRepository,
    private val userRepository: UserRepository,
) {

    /**
     * Either.First carries the role map and Either.Second the Throwable, so report() runs once for
     * each failed load, before the Failure is built.
     */
    suspend fun load(request: Request): Response = when (val result = loadUsersByRoles(request)) {
        is Either.First -> Response.Success(result.value)
        is Either.Second -> {
            val error = result.value.toM360Error()
            error.report()
            Response.Failure(error)
        }
    }

    /**
     * Both repository calls use the same freshness. toSet fetches a user with several roles only
     * once, but the map is read once per role, so that user appears in each matching list.
     */
    private suspend fun loadUsersByRoles(
        request: Request,
    ): Either<Map<GroupRole, List<User>>, Throwable> =
        groupRepository.getGroup(request.groupId, request.freshness).flatMap { group ->
            userRepository.getUsers(group.allUserIds.toSet(), request.freshness).combine()
                .map { group to it }
        }.map { (group, users) ->
            // Roles without any member are left out of the result
            mapOf(
                GroupRole.OWNER to users.getValues(listOfNotNull(group.ownerId)),
                GroupRole.ADMIN to users.getValues(group.groupAdminIds),
                GroupRole.AUTHOR to users.getValues(group.authorIds),
                GroupRole.COACH to users.getValues(group.coachIds),
                GroupRole.LEARNER to users.getValues(group.learnerIds),
            ).filterValues { it.isNotEmpty() }
        }

    /**
     * Keeps the order of userIds and needs every id to be a key of the map, since getValue throws
     * for a missing one.
     */
    private fun Map<Id<IUser>, User>.getValues(userIds: List<Id<IUser>>): List<User> =
        userIds.map { getValue(it) }

    data class Request(
        val groupId: Id<IGroup>,
        val roles: List<GroupRole>,
        val freshness: Duration,
    )

    sealed class Response {
        data class Success(
            val users: Map<GroupRole, List<User>>,
        ) : Response()

        data class Failure(
            val error: M360Error,
        ) : Response()
    }
}
