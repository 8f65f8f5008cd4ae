/*
 * Converts a User into the header UI model. It uses the factory's fresh or regular banner and
 * portrait images, and builds the title from the job and the organisation.
 */
package com.m360.mobile.profile.ui

import com.m360.mobile.user.core.entity.User
import com.m360.mobile.user.ui.image.UserImageFactory

class UserHeaderUiModelMapper(
    private val userImageFactory: UserImageFactory,
) {
    fun map(user: User, fresh: Boolean): UserHeaderUiModel = with(user) {
        UserHeaderUiModel(
            id,
            when {
                // The fresh flag switches to the factory's fresh getters instead of the regular
                // ones; the same flag also picks the portrait below.
                fresh -> userImageFactory.getFreshBanner(id)
                else -> userImageFactory.getBanner(id)
            },
            when {
                fresh -> userImageFactory.getFreshPortrait(id)
                else -> userImageFactory.getPortrait(id)
            },
            name.orEmpty(),
            when {
                // A title exists only when job is set: job "Engineer" with organisation "Lab"
                // gives "Engineer @ Lab", no organisation gives "Engineer", and an organisation
                // without a job gives null.
                job != null -> job + (organisationName?.let { " @ $it" }.orEmpty())
                else -> null
            },
            twitterLink,
            linkedInLink,
            biography,
        )
    }
}
