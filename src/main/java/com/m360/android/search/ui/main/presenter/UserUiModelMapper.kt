/*
 * Builds a UserUiModel from a user: a missing name becomes empty, the portrait comes from the
 * factory by user id, and both achievement counts are left null.
 */
package com.m360.android.search.ui.main.presenter

import com.m360.android.core.user.core.entity.User
import com.m360.android.core.user.ui.image.UserImageFactory
import com.m360.android.design.user.UserUiModel
import javax.inject.Inject

internal class UserUiModelMapper @Inject constructor(
    private val userImageFactory: UserImageFactory
) {

    fun map(user: User) = UserUiModel(
        id = user.id,
        name = user.name.orEmpty(),
        job = user.job,
        avatar = userImageFactory.getPortrait(user.id),
        learnerAchievementsNumber = null,
        leaderAchievementsNumber = null
    )
}
