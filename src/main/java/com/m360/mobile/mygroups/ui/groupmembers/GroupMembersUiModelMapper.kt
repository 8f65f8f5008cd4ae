/*
 * Turns the interactor's members-by-role map into the screen model. It gives Empty when no role
 * has any member, and otherwise Content with role labels in enum order, each holding its users
 * sorted by name.
 */
package com.m360.mobile.mygroups.ui.groupmembers

import com.m360.mobile.design.UserUiModel
import com.m360.mobile.group.core.entity.GroupRole
import com.m360.mobile.mygroups.ui.groupmembers.GroupMembersUiModel.Content
import com.m360.mobile.mygroups.ui.groupmembers.GroupMembersUiModel.Empty
import com.m360.mobile.user.core.entity.User
import com.m360.mobile.user.ui.image.UserImageFactory
import com.m360.mobile.util.ui.Strings

class GroupMembersUiModelMapper(
    private val userImageFactory: UserImageFactory,
) {

    fun map(users: Map<GroupRole, List<User>>): GroupMembersUiModel =
        when (users.values.any { it.isNotEmpty() }) {
            false -> Empty
            true -> Content(
                users = mapUsers(users),
                loading = false,
            )
        }

    private fun mapUsers(users: Map<GroupRole, List<User>>): Map<String, List<UserUiModel>> =
        users
            .toList()
            .sortedBy { (groupRole) -> groupRole }
            .map { (groupRole, users) -> getRoleString(groupRole) to mapUsers(users) }
            .toMap()

    private fun mapUsers(users: List<User>): List<UserUiModel> =
        users
            .sortedBy { user -> user.name }
            .map { user ->
                UserUiModel(
                    id = user.id.raw,
                    name = user.name ?: "",
                    job = when {
                        // Invited users show the invited label in place of their job.
                        user.isInvited -> Strings["invited_user"]
                        else -> user.job
                    },
                    avatar = userImageFactory.getPortrait(user.id),
                    learnerAchievementsNumber = null,
                    leaderAchievementsNumber = null,
                )
            }

    private fun getRoleString(groupRole: GroupRole): String =
        when (groupRole) {
            GroupRole.OWNER -> Strings["owner"]
            GroupRole.ADMIN -> Strings["admin"]
            GroupRole.COACH -> Strings["coach"]
            GroupRole.AUTHOR -> Strings["author"]
            GroupRole.LEARNER -> Strings["learner"]
        }
}
