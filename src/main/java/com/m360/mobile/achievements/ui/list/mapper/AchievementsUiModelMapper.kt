/*
 * Declares the conversion from grouped achievement lists to the screen's Content state, which
 * holds a nested list of UI models.
 */
package com.m360.mobile.achievements.ui.list.mapper

import com.m360.mobile.achievements.core.entity.Achievement
import com.m360.mobile.achievements.ui.list.model.AchievementsUiModel

interface AchievementsUiModelMapper {

    fun map(
        achievements: List<List<Achievement>>,
    ): AchievementsUiModel.Content
}
