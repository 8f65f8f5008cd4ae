/*
 * Turns user entities into profile header UI models. map asks UserImageFactory for banner and
 * portrait and builds a full header; mapBlocked keeps only id and name; the CoreUser overload
 * converts the id with toId before asking the factory and returns the design-module model.
 */
package com.m360.android.profile.userprofile.ui

import com.m360.android.core.user.core.entity.User as CoreUser
import com.m360.android.design.user.UserHeaderUiModel as DesignUserHeaderUiModel
import com.m360.mobile.media.core.entity.MediaContent
import com.m360.mobile.profile.ui.UserHeaderUiModel
import com.m360.mobile.user.core.entity.User
import com.m360.mobile.user.ui.image.UserBanner
import com.m360.mobile.user.ui.image.UserImageFactory
import com.m360.mobile.user.ui.image.UserPortrait
import com.m360.mobile.util.toId

class UserHeaderUiModelMapper(private val userImageFactory: UserImageFactory) {

    /**
     * Title joins job and organisation: job "Designer" with organisation "Acme" gives "Designer @
     * Acme", with no organisation just "Designer"; with no job it is null even if an organisation
     * is set. A null name becomes an empty string.
     */
    fun map(user: User): UserHeaderUiModel = UserHeaderUiModel(
        userId = user.id,
        bannerImage = userImageFactory.getBanner(user.id),
        portraitImage = userImageFactory.getPortrait(user.id),
        name = user.name.orEmpty(),
        title = user.job?.let { it + (user.organisationName?.let { organisation -> " @ $organisation" } ?: "") },
        twitterUrl = user.twitterLink,
        linkedInUrl = user.linkedInLink,
        biography = user.biography
    )

    /**
     * Images come from MediaContent holding only the user id, not from the factory, and title,
     * links and biography are null, so only id and name reach the header.
     */
    fun mapBlocked(user: User): UserHeaderUiModel =
        UserHeaderUiModel(
            userId = user.id,
            bannerImage = UserBanner(MediaContent(user.id, null, null)),
            portraitImage = UserPortrait(MediaContent(user.id, null, null)),
            name = user.name.orEmpty(),
            title = null,
            twitterUrl = null,
            linkedInUrl = null,
            biography = null
        )

    /** The header of the A/core user, as the older profile screen's `UserHeaderView` shows it. */
    fun map(user: CoreUser): DesignUserHeaderUiModel = DesignUserHeaderUiModel(
        userId = user.id,
        bannerImage = userImageFactory.getBanner(user.id.toId()),
        portraitImage = userImageFactory.getPortrait(user.id.toId()),
        name = user.name.orEmpty(),
        title = user.job?.let { it + (user.organisationName?.let { organisation -> " @ $organisation" } ?: "") },
        twitterUrl = user.twitterLink,
        linkedInUrl = user.linkedInLink,
        biography = user.biography,
    )
}
