/*
 * States of a session stats screen: loading, failed with an error model, empty with only a title
 * and end date, or content with average progress and score, learners to revive, and a refreshing
 * flag.
 */
package com.m360.mobile.dashboard.ui.session

import com.m360.mobile.dashboard.ui.EndDate
import com.m360.mobile.dashboard.ui.LearnersToRevive
import com.m360.mobile.design.ErrorUiModel

sealed class SessionStatsUiModel {

    object Loading : SessionStatsUiModel()

    data class Error(val error: ErrorUiModel) : SessionStatsUiModel()

    data class Empty(
        val title: String,
        val endDate: EndDate,
    ) : SessionStatsUiModel()

    data class Content(
        val title: String,
        val endDate: EndDate,
        val averageProgress: Float,
        val averageScore: Float,
        val learnersToRevive: LearnersToRevive,
        val isRefreshing: Boolean,
    ) : SessionStatsUiModel()
}
