/*
 * Immutable screen state for a user profile, combining header, achievements summary, feed,
 * create-post bar visibility and an optional banner message.
 */
package com.m360.mobile.profile.ui.userprofile.model

import com.m360.mobile.achievements.ui.summary.model.AchievementsSummaryUiModel
import com.m360.mobile.feed.ui.model.FeedUiModel
import com.m360.mobile.profile.ui.UserHeaderUiModel

data class UserProfileUiModel(
    val userHeader: UserHeaderUiModel?,
    val achievements: AchievementsSummaryUiModel,
    val feedUiModel: FeedUiModel,
    val isCreatePostBarVisible: Boolean,
    val bannerMessage: String?
)
