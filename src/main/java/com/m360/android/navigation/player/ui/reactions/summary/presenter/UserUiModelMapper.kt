/*
 * Converts a reacted user into the shared UserUiModel. A missing name becomes an empty string, job
 * and achievement counts stay null, and the avatar is the portrait built from the user id.
 */
package com.m360.android.navigation.player.ui.reactions.summary.presenter

import com.m360.android.core.reactions.core.entity.ReactedUser
import com.m360.android.core.user.ui.image.UserImageFactory
import com.m360.mobile.design.UserUiModel

import javax.inject.Inject

class UserUiModelMapper @Inject constructor(
    private val userImageFactory: UserImageFactory,
) {

    fun map(user: ReactedUser) = UserUiModel(
        id = user.id,
        name = user.name ?: "",
        job = null,
        avatar = userImageFactory.getPortrait(userId = user.id),
        learnerAchievementsNumber = null,
        leaderAchievementsNumber = null,
    )
}
