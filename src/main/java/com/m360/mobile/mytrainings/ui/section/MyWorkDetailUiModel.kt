/*
 * Describes the three states of the screen for a single section: loading with a refresh flag,
 * error, and content.
 */
package com.m360.mobile.mytrainings.ui.section

import com.m360.mobile.design.ErrorUiModel
import com.m360.mobile.mytrainings.ui.MyWorkItemUiModel

sealed class MyWorkDetailUiModel {
    /**
     * Every state carries a title, so the header can be shown whatever the state.
     */
    abstract val sectionTitle: String

    data class Loading(
        override val sectionTitle: String,
        val isRefreshing: Boolean
    ) : MyWorkDetailUiModel()

    data class Error(
        override val sectionTitle: String,
        val error: ErrorUiModel
    ) : MyWorkDetailUiModel()

    data class Content(
        override val sectionTitle: String,
        val trainings: List<MyWorkItemUiModel>,
        val isOffline: Boolean,
    ) : MyWorkDetailUiModel()
}
