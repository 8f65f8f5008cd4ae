/*
 * Turns an achievement into the toast variant of the update UI model, with no user name.
 */
package com.m360.mobile.achievements.ui.update.toast

import com.m360.mobile.achievements.core.entity.Achievement
import com.m360.mobile.achievements.ui.update.AchievementsUpdateUiModel

interface AchievementsToastUiModelMapper {
    fun map(achievement: Achievement): AchievementsUpdateUiModel.ToastUiModel
}
