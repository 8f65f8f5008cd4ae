/*
 * Builds the starting data for a create-post screen: the signed-in user's id and portrait, plus
 * the groups that can be offered for publishing. load runs on the IO dispatcher and resolves the
 * account user first. It refuses a request aimed at a different user, then loads the profile and
 * the groups. Any failed or thrown step collapses into Response.Failure. Request chooses one of
 * three group paths, and default groups are reordered so the best publishing group comes first.
 */
package com.m360.android.forum.core.interactor

import com.m360.android.core.account.core.boundary.AccountRepository
import com.m360.android.core.group.core.boundary.GroupRepository
import com.m360.android.core.group.core.entity.Group
import com.m360.android.core.user.core.boundary.UserRepository
import com.m360.android.core.user.ui.image.UserImageData
import com.m360.android.core.user.ui.image.UserImageFactory
import com.m360.android.forum.core.boundary.BestGroupForPublishingRepository
import com.m360.mobile.util.coroutines.Dispatchers
import com.m360.mobile.util.extensions.combine
import com.m360.mobile.util.ui.Image
import javax.inject.Inject
import kotlinx.coroutines.withContext
import org.joda.time.Weeks

internal class LoadCreatePostInteractor @Inject constructor(
    private val accountRepository: AccountRepository,
    private val userRepository: UserRepository,
    private val userImageFactory: UserImageFactory,
    private val groupRepository: GroupRepository,
    private val bestGroupForPublishingRepository: BestGroupForPublishingRepository
) {
    suspend fun load(request: Request = Request()): Response = withContext(Dispatchers.IO) {
        // The getOrThrow calls inside loadResponse throw inside mapCatching, so a failed profile
        // or group load becomes a failed Result and then Response.Failure.
        accountRepository.getAccountUser().mapCatching { myUser ->
            if (request.targetUserId != null && request.targetUserId != myUser.id) {
                Response.UserIsNotMe
            } else {
                loadResponse(request, myUser.id)
            }
        }.getOrDefault(Response.Failure)
    }

    private suspend fun loadResponse(request: Request, myId: String): Response.Success {
        // Reloads the user by id with a one-week freshness duration to get modifiedAt for the
        // portrait.
        val myUser = userRepository.getUser(myId, Weeks.ONE.toStandardDuration()).getOrThrow()
        val groups = loadGroups(request).getOrThrow()

        val userImage = userImageFactory.getPortrait(
            UserImageData(
                userId = myUser.id,
                modifiedAt = myUser.modifiedAt
            )
        )

        return Response.Success(
            userId = myUser.id,
            userImage = userImage,
            groups = groups
        )
    }

    private suspend fun loadGroups(request: Request): Result<List<Group>> {
        return when {
            // Checked first, so withoutGroups wins even when targetGroupId is also set.
            request.withoutGroups -> Result.success(emptyList())
            request.targetGroupId != null -> getTargetGroup(request.targetGroupId)
            else -> getDefaultGroups()
        }
    }

    private fun getTargetGroup(groupId: String) =
        groupRepository.getGroup(groupId, groupFreshness()).map { listOf(it) }

    private suspend fun getDefaultGroups(): Result<List<Group>> = runCatching {
        val myUser = accountRepository.getAccountUser().getOrThrow()
        // combine merges the per-group results into one id-to-group map; if it fails, getOrThrow
        // throws and runCatching returns a failed Result.
        val groups = groupRepository.getGroups(myUser.groups, groupFreshness()).combine()
            .map(Map<String, Group>::values)
            .getOrThrow()

        val bestGroupId = bestGroupForPublishingRepository.getBestGroupIdForPublishing().getOrThrow()
        getSortedGroupList(groups, bestGroupId)
    }

    private fun getSortedGroupList(groups: Collection<Group>, bestGroupIdForPublishing: String?) =
        groups.sortedByDescending { it.id == bestGroupIdForPublishing }

    /**
     * Both group paths share the same one-week freshness window.
     */
    private fun groupFreshness() = Weeks.ONE.toStandardDuration()

    data class Request(
        val targetUserId: String? = null,
        val targetGroupId: String? = null,
        val withoutGroups: Boolean = false
    )

    sealed class Response {
        data class Success(
            val userId: String,
            val userImage: Image,
            val groups: List<Group>
        ) : Response()

        object UserIsNotMe : Response()

        object Failure : Response()
    }
}
