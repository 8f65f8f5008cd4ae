/*
 * Turns an achievement and an optional user name into the popup variant of the update UI model.
 */
package com.m360.mobile.achievements.ui.update.popup

import com.m360.mobile.achievements.core.entity.Achievement
import com.m360.mobile.achievements.ui.update.AchievementsUpdateUiModel

interface AchievementsPopupUiModelMapper {
    fun map(achievement: Achievement, userName: String?): AchievementsUpdateUiModel.PopupUiModel
}
