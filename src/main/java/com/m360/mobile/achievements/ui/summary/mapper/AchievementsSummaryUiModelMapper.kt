/*
 * Turns domain achievements into summary content, and each implementation decides how every entry
 * becomes a row.
 */
package com.m360.mobile.achievements.ui.summary.mapper

import com.m360.mobile.achievements.core.entity.Achievement
import com.m360.mobile.achievements.ui.summary.model.AchievementsSummaryUiModel

interface AchievementsSummaryUiModelMapper {
    fun map(
        achievements: List<Achievement>,
    ): AchievementsSummaryUiModel.Content
}
