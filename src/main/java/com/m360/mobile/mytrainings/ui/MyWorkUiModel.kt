/*
 * Screen states for my work: loading or refreshing, error, empty, or content with sections and an
 * actionable-training count; empty and content also flag offline mode.
 */
package com.m360.mobile.mytrainings.ui

import com.m360.mobile.design.ErrorUiModel

sealed class MyWorkUiModel {
    data class Loading(val isRefreshing: Boolean) : MyWorkUiModel()
    data class Error(val error: ErrorUiModel) : MyWorkUiModel()
    data class Empty(
        val isCallToActionVisible: Boolean,
        val isOffline: Boolean
    ) : MyWorkUiModel()
    data class Content(
        val trainingSections: List<TrainingSectionUiModel>,
        val actionableTrainingsCount: Int,
        val isOffline: Boolean,
    ) : MyWorkUiModel()
}
