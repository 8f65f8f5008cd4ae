/*
 * Declares an achievements summary screen: a view that renders one of three states, and a
 * presenter with start, which takes a user id, and destroy.
 */
package com.m360.mobile.achievements.ui.summary

import com.m360.mobile.achievements.ui.summary.model.AchievementSummaryUiModel

interface AchievementsSummaryContract {

    sealed class UiModel {
        object Error : UiModel()
        object Loading : UiModel()
        data class Content(val achievements: List<AchievementSummaryUiModel>) : UiModel()
    }

    interface View {
        fun setUiModel(uiModel: UiModel)
    }

    interface AchievementsSummaryContractPresenter {
        fun start(userId: String)
        fun destroy()
    }
}
