/*
 * Converts a reacting user into the display model used by the design layer, filling only the id,
 * name and avatar.
 */
package com.m360.mobile.reactions.ui.summary.presenter

import com.m360.mobile.design.UserUiModel
import com.m360.mobile.id.Id
import com.m360.mobile.reactions.core.entity.Reactions
import com.m360.mobile.user.ui.image.UserImageFactory

class UserUiModelMapper(
    private val userImageFactory: UserImageFactory,
) {
    fun map(user: Reactions.User): UserUiModel {
        // A null name becomes an empty string. The job and both achievement counts stay null. The
        // avatar is built from the user's id wrapped as an `Id`.
        return UserUiModel(
            id = user.id,
            name = user.name ?: "",
            job = null,
            avatar = userImageFactory.getPortrait(Id(user.id)),
            learnerAchievementsNumber = null,
            leaderAchievementsNumber = null,
        )
    }
}
