/*
 * Summary screen state is either Loading, an Error carrying an ErrorUiModel, or Content holding
 * the achievement rows to show.
 */
package com.m360.mobile.achievements.ui.summary.model

import com.m360.mobile.design.ErrorUiModel

sealed class AchievementsSummaryUiModel {
    object Loading : AchievementsSummaryUiModel()
    data class Error(val error: ErrorUiModel) : AchievementsSummaryUiModel()
    data class Content(
        val achievements: List<AchievementSummaryUiModel>,
    ) : AchievementsSummaryUiModel()
}
