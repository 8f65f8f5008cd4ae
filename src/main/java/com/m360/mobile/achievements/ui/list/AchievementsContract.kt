/*
 * Declares the view and presenter sides of an achievements list screen, whose view renders one of
 * three states.
 */
package com.m360.mobile.achievements.ui.list

import com.m360.mobile.achievements.ui.list.model.AchievementUiModel

interface AchievementsContract {

    sealed class UiModel {
        object Error : UiModel()
        object Loading : UiModel()
        data class Content(
            val achievements: List<List<AchievementUiModel>>
        ) : UiModel()
    }

    interface View {
        fun setUiModel(uiModel: UiModel)
        fun showCatalog()
    }

    interface AchievementsContractPresenter {
        fun start(userId: String)
        fun destroy()
        fun onAchievementClicked()
        fun onTryAgainClick()
    }
}
