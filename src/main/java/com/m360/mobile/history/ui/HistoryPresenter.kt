/*
 * Loads training history into a state flow and emits navigation events for the history screen.
 * State starts as Loading, and start replaces it with the mapper's model for either the success or
 * the failure response. Selection handlers turn a chosen training, or the empty-state action, into
 * a HistoryNavigation event.
 */
package com.m360.mobile.history.ui

import com.m360.mobile.design.TrainingId
import com.m360.mobile.design.TrainingType
import com.m360.mobile.history.core.interactor.GetTrainingHistoryInteractor
import com.m360.mobile.util.coroutines.KmpFlow
import com.m360.mobile.util.coroutines.KmpStateFlow
import com.m360.mobile.util.toId
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

@Suppress("LeakingThis")
class HistoryPresenter(
    scope: CoroutineScope,
    private val getHistory: GetTrainingHistoryInteractor,
    private val uiModelMapper: HistoryUiModelMapper,
) : CoroutineScope by scope {
    private val _uiModel: MutableStateFlow<HistoryUiModel> = MutableStateFlow(HistoryUiModel.Loading)
    val uiModel: KmpStateFlow<HistoryUiModel> = KmpStateFlow(_uiModel)

    /**
     * With no replay or buffer, an event emitted while nothing collects is dropped. With a
     * collector present, emit suspends until that collector receives it.
     */
    private val _navigation = MutableSharedFlow<HistoryNavigation>()
    val navigation: KmpFlow<HistoryNavigation> = KmpFlow(_navigation)

    fun start(): Job = launch {
        _uiModel.value = when (val response = getHistory.get()) {
            is GetTrainingHistoryInteractor.Response.Success -> uiModelMapper.map(response)
            is GetTrainingHistoryInteractor.Response.Failure -> uiModelMapper.map(response)
        }
    }

    /**
     * Refreshing does not reset the state to Loading, so the previous model stays visible until
     * the new result arrives.
     */
    fun onRefresh(): Job = start()

    fun onTrainingSelected(trainingId: TrainingId) {
        // COURSE and PATH convert the string id to a typed Id, while PROGRAM passes the raw string
        // through unchanged.
        val navigation = when (trainingId.type) {
            TrainingType.COURSE -> HistoryNavigation.Course(trainingId.id.toId())
            TrainingType.PROGRAM -> HistoryNavigation.ProgramSession(trainingId.id)
            TrainingType.PATH -> HistoryNavigation.Path(trainingId.id.toId())
        }
        launch {
            _navigation.emit(navigation)
        }
    }

    fun onEmptyActionSelected() {
        launch {
            _navigation.emit(HistoryNavigation.Catalog)
        }
    }
}
