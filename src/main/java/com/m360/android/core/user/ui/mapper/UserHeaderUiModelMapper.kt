/*
 * Builds the profile header model from a User. Images come from UserImageFactory, while the links
 * and biography pass through unchanged.
 */
package com.m360.android.core.user.ui.mapper

import com.m360.android.core.user.core.entity.User
import com.m360.android.core.user.ui.image.UserImageData
import com.m360.android.core.user.ui.image.UserImageFactory
import com.m360.android.design.user.UserHeaderUiModel
import javax.inject.Inject

/**
 * Maps a user to the profile header: banner and portrait keyed by the user's modification date,
 * the job followed by " @ organisation" when both are known.
 */
class UserHeaderUiModelMapper @Inject constructor(private val userImageFactory: UserImageFactory) {

    fun map(user: User): UserHeaderUiModel {
        // Banner and portrait are built from one UserImageData, so both follow the same id and
        // modification date.
        val imageData = UserImageData(user.id, user.modifiedAt)
        // With job Designer and organisation Sales, the title is "Designer @ Sales". Without an
        // organisation it is just the job, and without a job it is null whatever the organisation.
        // A null name shows as empty.
        return UserHeaderUiModel(
            userId = user.id,
            bannerImage = userImageFactory.getBanner(imageData),
            portraitImage = userImageFactory.getPortrait(imageData),
            name = user.name.orEmpty(),
            title = user.job?.let { it + (user.organisationName?.let { organisation -> " @ $organisation" } ?: "") },
            twitterUrl = user.twitterLink,
            linkedInUrl = user.linkedInLink,
            biography = user.biography,
        )
    }
}
