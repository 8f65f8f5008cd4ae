/*
 * Resolves the groups offered for challenge creation in two steps. The challenge repository
 * returns group ids based on the ones already selected, and the group repository then loads those
 * ids as groups. A failure at either step is logged and yields Response.Failure.
 */
package com.m360.mobile.challenge.core.interactor

import com.m360.mobile.challenge.core.repository.ChallengeRepository
import com.m360.mobile.group.core.boundary.GroupRepository
import com.m360.mobile.group.core.entity.Group
import com.m360.mobile.group.core.entity.IGroup
import com.m360.mobile.id.Id
import com.m360.mobile.util.getOrDefault
import com.m360.mobile.util.logFailure
import com.m360.mobile.util.flatMap
import com.m360.mobile.util.map

class GetChallengeCreationGroupsInteractor(
    private val challengeRepository: ChallengeRepository,
    private val groupRepository: GroupRepository,
) {

    data class Request(
        val selectedGroupIds: List<Id<IGroup>>,
    )

    sealed class Response {
        data class Success(val groups: List<Group>) : Response()

        object Failure : Response()
    }

    /**
     * Only the values of the loaded group map are returned; its keys are dropped.
     */
    suspend fun get(request: Request): Response =
        challengeRepository.getCreationGroups(selectedGroupIds = request.selectedGroupIds)
            .flatMap { challengeGroupIds ->
                groupRepository.getGroups(challengeGroupIds)
            }
            .map { groups ->
                Response.Success(groups = groups.values.toList())
            }
            .logFailure()
            .getOrDefault(Response.Failure)
}
