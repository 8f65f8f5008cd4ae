/*
 * Turns domain users into the list's Content model, sorted by name, copying each user's id, name,
 * job and portrait into a UserUiModel.
 */
package com.m360.android.ui.user.list.presenter

import com.m360.android.ui.user.list.model.UserListUiModel
import com.m360.mobile.design.UserUiModel
import com.m360.mobile.user.core.entity.User
import com.m360.mobile.user.ui.image.UserImageFactory
import com.m360.mobile.util.ui.Strings

class UserListUiModelMapper(
    private val userImageFactory: UserImageFactory,
) {
    fun map(users: List<User>): UserListUiModel.Content {
        // sortedBy puts users with a null name first, and their shown name becomes an empty
        // string.
        val userUiModels = users
            .sortedBy { it.name }
            .map { user ->
                UserUiModel(
                    id = user.id.raw,
                    name = user.name.orEmpty(),
                    job = when {
                        // Invited users show a localized invited label instead of their job.
                        user.isInvited -> Strings["invited_user"]
                        else -> user.job
                    },
                    avatar = userImageFactory.getPortrait(user.id),
                    learnerAchievementsNumber = null,
                    leaderAchievementsNumber = null,
                )
            }

        return UserListUiModel.Content(userUiModels)
    }
}
