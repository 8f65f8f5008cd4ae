/*
 * Builds a role-to-members map for one group. It fetches the group by the request's container id,
 * then fetches every user the group lists, and sorts those users into owner, admin, author, coach
 * and learner lists. Both fetches use the same freshness, derived from the refresh flag. A failure
 * at either step ends up as the Failure response through the Either chain.
 */
package com.m360.android.core.group.core.interactor

import com.m360.android.core.role.core.entity.Role
import com.m360.android.core.user.core.interactor.LoadMembersInteractor
import com.m360.android.core.utils.toFreshness
import com.m360.android.core.utils.toKmpDuration
import com.m360.mobile.group.core.boundary.GroupRepository
import com.m360.mobile.user.core.boundary.UserRepository
import com.m360.mobile.user.core.entity.IUser
import com.m360.mobile.user.core.entity.User
import com.m360.mobile.util.Either
import com.m360.mobile.util.Id
import com.m360.mobile.util.combine
import com.m360.mobile.util.flatMap
import com.m360.mobile.util.getOrDefault
import com.m360.mobile.util.map
import com.m360.mobile.util.toId
import javax.inject.Inject

internal class LoadGroupMembersInteractor @Inject constructor(
    private val groupRepository: GroupRepository,
    private val userRepository: UserRepository,
) : LoadMembersInteractor {

    /**
     * Any error from loading collapses to the single Failure value. Roles with no members are
     * absent from the Success map: a group whose ownerId is null has no OWNER entry.
     */
    override suspend fun load(
        request: LoadMembersInteractor.Request,
    ) = loadUsersByRoles(request)
        .map { usersByRoles -> LoadMembersInteractor.Response.Success(usersByRoles) }
        .getOrDefault(LoadMembersInteractor.Response.Failure)

    private suspend fun loadUsersByRoles(
        request: LoadMembersInteractor.Request,
    ): Either<Map<Role, List<User>>, Throwable> {
        // Computed once so the group fetch and the user fetch both use the same freshness.
        val freshness = request.forceRefresh.toFreshness()

        // flatMap fetches users only after the group fetch succeeds. The group stays paired with
        // its users so the role lists can be built from the group's id lists.
        return groupRepository.getGroup(request.containerId.toId(), freshness.toKmpDuration())
            .flatMap { group ->
                userRepository
                    .getUsers(group.allUserIds.toSet(), freshness.toKmpDuration())
                    .combine()
                    .map { users -> group to users }
            }
            .map { (group, users) ->
                mapOf(
                    Role.OWNER to users.getValues(listOfNotNull(group.ownerId)),
                    Role.ADMIN to users.getValues(group.groupAdminIds),
                    Role.AUTHOR to users.getValues(group.authorIds),
                    Role.COACH to users.getValues(group.coachIds),
                    Role.LEARNER to users.getValues(group.learnerIds),
                )
                    .filterValues(List<User>::isNotEmpty)
            }
    }

    /**
     * Map.getValue throws NoSuchElementException when a group id has no entry among the fetched
     * users. The result keeps the order of the group's id list.
     */
    private fun Map<Id<IUser>, User>.getValues(userIds: List<Id<IUser>>): List<User> =
        userIds.map(::getValue)
}
