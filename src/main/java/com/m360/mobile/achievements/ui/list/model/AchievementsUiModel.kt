/*
 * Models the achievements screen as exactly one of three states: loading, error, or content that
 * carries grouped achievement rows.
 */
package com.m360.mobile.achievements.ui.list.model

sealed class AchievementsUiModel {

    object Loading : AchievementsUiModel()

    object Error : AchievementsUiModel()

    data class Content(
        val achievements: List<List<AchievementUiModel>>,
    ) : AchievementsUiModel()
}
