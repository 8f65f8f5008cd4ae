/*
 * Drives the training history screen by loading trainings and pushing each resulting state to the
 * view. start shows Loading and then loads, while onRefresh reloads without first going back to
 * Loading. Each load runs in uiScope and picks Error, Empty or mapped Content from the interactor
 * response. Every assignment to uiModel reaches the view through the observable delegate.
 */
package com.m360.android.navigation.traininghistory.presenter

import com.m360.android.core.stats.core.interactor.HistoryTraining
import com.m360.android.core.stats.core.interactor.LoadTrainingHistoryInteractor
import com.m360.android.navigation.traininghistory.TrainingHistoryContract
import com.m360.android.navigation.traininghistory.model.TrainingHistoryUiModel
import javax.inject.Inject
import kotlin.properties.Delegates
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class TrainingHistoryPresenter @Inject constructor(
	private val view: TrainingHistoryContract.View,
	private val uiScope: CoroutineScope,
	private val trainingHistoryLoader: LoadTrainingHistoryInteractor,
	private val uiModelMapper: TrainingUiModelMapper
) : TrainingHistoryContract.Presenter {

	/**
	 * The callback runs after every assignment, even when the new value equals the old one, so
	 * setting Loading again still reaches the view; the initial value itself is never sent.
	 */
	private var uiModel: TrainingHistoryUiModel by Delegates.observable<TrainingHistoryUiModel>(TrainingHistoryUiModel.Loading) { _, _, uiModel ->
		view.setUiModel(uiModel)
	}

	override fun start() {
		uiModel = TrainingHistoryUiModel.Loading
		loadAndShowHistory()
	}

	override fun onRefresh() {
		loadAndShowHistory()
	}

	/**
	 * Each call starts a separate coroutine and earlier ones are not cancelled, so whichever
	 * response is handled last decides the shown state.
	 */
	private fun loadAndShowHistory(): Job = uiScope.launch {
		when (val response = trainingHistoryLoader.load()) {
			is LoadTrainingHistoryInteractor.Response.Success -> showSuccessfulResponse(response.trainings)
			LoadTrainingHistoryInteractor.Response.Failure -> showError()
		}
	}

	private fun showSuccessfulResponse(trainings: List<HistoryTraining>) {
		when {
			// A successful but empty list shows Empty instead of Content with a zero-count title.
			trainings.isEmpty() -> showEmptyList()
			else -> uiModel = uiModelMapper.map(trainings)
		}
	}

	private fun showError() {
		uiModel = TrainingHistoryUiModel.Error
	}

	private fun showEmptyList() {
		uiModel = TrainingHistoryUiModel.Empty
	}
}
