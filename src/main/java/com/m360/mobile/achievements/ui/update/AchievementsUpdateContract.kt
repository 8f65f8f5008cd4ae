/*
 * Declares how achievement updates reach a view, as either a toast model or a popup model. The
 * presenter receives its view through start, not a user id, and has a matching stop.
 */
package com.m360.mobile.achievements.ui.update

import com.m360.mobile.achievements.core.entity.Achievement

interface AchievementsUpdateContract {

    data class PopupUiModel(
        val type: Achievement.Type,
        val icon: Int,
        val titleText: String,
        val highlightedText: String
    )

    data class ToastUiModel(
        val background: Int,
        val icon: Int,
        val titleText: String,
        val subtitleText: String,
        val scoreText: String
    )

    interface View {
        fun toast(uiModel: ToastUiModel)
        fun popup(uiModel: PopupUiModel)
    }

    interface AchievementsUpdateContractPresenter {
        fun start(view: View)
        fun stop()
    }
}
