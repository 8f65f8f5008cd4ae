/*
 * Two display forms for an achievement update: a popup tied to an achievement type, and a toast
 * with a background colour.
 */
package com.m360.mobile.achievements.ui.update

import android.text.Spanned
import com.m360.mobile.achievements.core.entity.Achievement

sealed class AchievementsUpdateUiModel {
    data class PopupUiModel(
        val type: Achievement.Type,
        val icon: Int,
        val titleText: String,
        val highlightedText: String,
    ) : AchievementsUpdateUiModel()

    /**
     * subtitleText is an Android Spanned, so it can carry styled text.
     */
    data class ToastUiModel(
        val background: Int,
        val icon: Int,
        val titleText: String,
        val subtitleText: Spanned,
    ) : AchievementsUpdateUiModel()
}
