/*
 * The view receives the whole screen state as one UI model through setUiModel; start and onRefresh
 * are the view's only calls into the presenter.
 */
package com.m360.android.navigation.traininghistory

import com.m360.android.navigation.traininghistory.model.TrainingHistoryUiModel

/**
 * The training history screen and its presenter.
 */
interface TrainingHistoryContract {

	interface View {
		fun setUiModel(uiModel: TrainingHistoryUiModel)
	}

	interface Presenter {
		fun start()
		fun onRefresh()
	}
}
