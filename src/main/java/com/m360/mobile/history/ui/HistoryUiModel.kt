/*
 * Models the history screen as loading, empty, a titled training list, or a mapped error state.
 */
package com.m360.mobile.history.ui

import com.m360.mobile.design.ErrorUiModel
import com.m360.mobile.design.TrainingUiModel

sealed class HistoryUiModel {
    object Loading : HistoryUiModel()
    object Empty : HistoryUiModel()
    data class Content(
        val title: String,
        val trainings: List<TrainingUiModel>,
    ) : HistoryUiModel()
    data class Error(val error: ErrorUiModel) : HistoryUiModel()
}
