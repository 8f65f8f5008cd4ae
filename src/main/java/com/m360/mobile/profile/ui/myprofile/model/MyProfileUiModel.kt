/*
 * Holds the state shown on the my-profile screen. The user part is either loading, failed or
 * loaded with a header. It sits alongside an achievements summary and the list of menu entries.
 */
package com.m360.mobile.profile.ui.myprofile.model

import com.m360.mobile.achievements.ui.summary.model.AchievementsSummaryUiModel
import com.m360.mobile.design.ErrorUiModel
import com.m360.mobile.profile.ui.UserHeaderUiModel

data class MyProfileUiModel(
    val user: UserUiModel,
    val achievements: AchievementsSummaryUiModel,
    val menu: List<MenuItem>
) {
    sealed class UserUiModel {
        object Loading : UserUiModel()
        data class Error(val error: ErrorUiModel) : UserUiModel()
        data class Content(val header: UserHeaderUiModel) : UserUiModel()
    }

    data class MenuItem(
        val id: Id,
        val title: String,
        val icon: Int,
        val badgeCount: Int? = null
    ) {
        /**
         * The declaration order here is the order in which menu entries appear, because the mapper
         * walks values() in order.
         */
        enum class Id {
            ExternalLinks,
            MyGroups,
            Validations,
            Corrections,
            MyClassrooms,
            Certificates,
            TrainingHistory,
            Feed,
            Settings,
        }
    }
}
