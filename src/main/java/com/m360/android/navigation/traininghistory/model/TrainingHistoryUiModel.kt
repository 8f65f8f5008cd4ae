/*
 * Holds the four states of the training history screen: loading, error, empty, or a title with
 * display entries.
 */
package com.m360.android.navigation.traininghistory.model

import com.m360.mobile.design.TrainingUiModel

sealed class TrainingHistoryUiModel {
	object Loading : TrainingHistoryUiModel()
	object Error : TrainingHistoryUiModel()
	object Empty : TrainingHistoryUiModel()
	data class Content(val title: String, val trainings: List<TrainingUiModel>) : TrainingHistoryUiModel()
}
