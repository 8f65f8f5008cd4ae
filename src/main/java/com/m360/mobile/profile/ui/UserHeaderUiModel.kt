/*
 * Immutable display state for a profile header, filled by UserHeaderUiModelMapper; the optional
 * text fields stay null when the user lacks them, while name is never null.
 */
package com.m360.mobile.profile.ui

import com.m360.mobile.id.Id
import com.m360.mobile.user.core.entity.IUser
import com.m360.mobile.user.ui.image.UserBanner
import com.m360.mobile.user.ui.image.UserPortrait

data class UserHeaderUiModel(
    val userId: Id<IUser>,
    val bannerImage: UserBanner,
    val portraitImage: UserPortrait,
    val name: String,
    val title: String?,
    val twitterUrl: String?,
    val linkedInUrl: String?,
    val biography: String?,
)
