/*
 * Models the user breakdown screen as exactly one of three states: loading, an error, or content
 * listing each user's progress with a refresh flag.
 */
package com.m360.mobile.dashboard.ui.userbreakdown

import com.m360.mobile.design.ErrorUiModel
import com.m360.mobile.user.core.entity.User
import com.m360.mobile.user.ui.image.UserPortrait
import com.m360.mobile.util.Id

sealed class UserBreakdownUiModel {

    object Loading : UserBreakdownUiModel()

    data class Error(val error: ErrorUiModel) : UserBreakdownUiModel()

    data class Content(
        val usersProgress: List<UserProgress>,
        val isRefreshing: Boolean,
    ) : UserBreakdownUiModel() {
        /**
         * Computed once at construction and not a constructor parameter, so copy() recomputes it;
         * two of three users selected gives 2.
         */
        val selectedForReminderCount: Int = usersProgress.count { it.isSelectedForReminder }

        data class UserProgress(
            val id: Id<User>,
            val name: String,
            val avatar: UserPortrait,
            val progress: Double,
            val score: Double,
            val isSelectedForReminder: Boolean,
        )
    }
}
