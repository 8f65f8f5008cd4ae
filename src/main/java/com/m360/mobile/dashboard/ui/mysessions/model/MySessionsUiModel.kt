/*
 * Models the four display states of a session list as a sealed hierarchy: loading, empty, a list
 * of sessions with a refreshing flag, or an error wrapping an ErrorUiModel.
 */
package com.m360.mobile.dashboard.ui.mysessions.model

import com.m360.mobile.dashboard.core.entity.Session as CoreSession
import com.m360.mobile.dashboard.ui.EndDate
import com.m360.mobile.dashboard.ui.LearnersToRevive
import com.m360.mobile.design.ErrorUiModel
import com.m360.mobile.util.Id

sealed class MySessionsUiModel {

    object Loading : MySessionsUiModel()

    object Empty : MySessionsUiModel()

    data class Content(
        val sessions: List<Session>,
        val isRefreshing: Boolean
    ) : MySessionsUiModel() {

        /**
         * Its id is typed to the core Session entity, which is imported as CoreSession so the name
         * does not clash with this nested class.
         */
        data class Session(
            val id: Id<CoreSession>,
            val title: String,
            val endDate: EndDate,
            val learnersToRevive: LearnersToRevive
        )
    }

    data class Error(val error: ErrorUiModel) : MySessionsUiModel()
}
