/*
 * Builds the design-system UserUiModel for one reacted user, fetching the portrait from
 * UserImageFactory by the user's id.
 */
package com.m360.android.player.courseplayer.ui.reactions.summary.summary.presenter

import com.m360.android.core.reactions.core.entity.ReactedUser
import com.m360.android.core.user.ui.image.UserImageFactory
import com.m360.mobile.design.UserUiModel

import javax.inject.Inject

class UserUiModelMapper @Inject constructor(
    private val userImageFactory: UserImageFactory
) {

    fun map(user: ReactedUser): UserUiModel {
        // Only id, name and portrait are filled; the other three arguments are passed as null.
        return UserUiModel(
            user.id,
            user.name.orEmpty(),
            null,
            userImageFactory.getPortrait(user.id),
            null,
            null
        )
    }
}
