package com.m360.android.profile.userprofile.ui

import com.m360.mobile.media.core.entity.MediaContent
import com.m360.mobile.profile.ui.UserHeaderUiModel
import com.m360.mobile.user.core.entity.User
import com.m360.mobile.user.ui.image.UserBanner
import com.m360.mobile.user.ui.image.UserImageFactory
import com.m360.mobile.user.ui.image.UserPortrait

class UserHeaderUiModelMapper(private val userImageFactory: UserImageFactory) {

    fun map(user: User): UserHeaderUiModel = UserHeaderUiModel(
        id = user.id,
        banner = userImageFactory.getBanner(user.id),
        portrait = userImageFactory.getPortrait(user.id),
        name = user.name.orEmpty(),
        job = user.job?.let { it + (user.organisationName?.let { organisation -> " @ $organisation" } ?: "") },
        twitterLink = user.twitterLink,
        linkedInLink = user.linkedInLink,
        biography = user.biography
    )

    /**
     * Blocked users keep only id and name; images carry the id with null media, and links, job and
     * biography are dropped.
     */
    fun mapBlocked(user: User): UserHeaderUiModel =
        UserHeaderUiModel(
            id = user.id,
            banner = UserBanner(MediaContent(user.id, null, null)),
            portrait = UserPortrait(MediaContent(user.id, null, null)),
            name = user.name.orEmpty(),
            job = null,
            twitterLink = null,
            linkedInLink = null,
            biography = null
        )
}
