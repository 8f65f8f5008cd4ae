package com.m360.android.navigation.player.ui.reactions.summary.presenter

import com.m360.android.core.reactions.core.entity.ReactedUser
import com.m360.android.core.user.ui.image.UserImageFactory
import com.m360.android.design.user.UserUiModel

import javax.inject.Inject

class UserUiModelMapper @Inject constructor(
    private val userImageFactory: UserImageFactory,
) {

    /**
     * A missing name becomes an empty string; the portrait is derived from the id alone.
     */
    fun map(user: ReactedUser) = UserUiModel(
        id = user.id,
        name = user.name ?: "",
        image = userImageFactory.getPortrait(userId = user.id)
    )
}
