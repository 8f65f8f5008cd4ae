/*
 * Drives a screen that lists one section of the user's work, exposing its state as a state flow
 * and one-off navigation events as a separate flow. Calling start stores the section and triggers
 * a forced online load. onRefresh repeats that load with a refreshing indicator. When the section
 * content arrives, every item still in Loading fetches its own training in the background and is
 * swapped in place as each fetch succeeds. Selecting a training turns its type into a course or
 * path destination.
 */
package com.m360.mobile.mytrainings.ui.section

import com.m360.mobile.design.TrainingType
import com.m360.mobile.mytrainings.core.entity.MyWorkSectionId
import com.m360.mobile.mytrainings.core.interactor.GetMyWorkInteractor
import com.m360.mobile.mytrainings.core.interactor.LoadTrainingInteractor
import com.m360.mobile.mytrainings.core.interactor.helper.RefreshMode
import com.m360.mobile.mytrainings.ui.MyWorkItemUiModel
import com.m360.mobile.mytrainings.ui.MyWorkItemUiModelMapper
import com.m360.mobile.navigation.CourseNavigation
import com.m360.mobile.navigation.HomeTab
import com.m360.mobile.navigation.Navigation
import com.m360.mobile.path.navigation.PathNavigation
import com.m360.mobile.util.coroutines.Dispatchers
import com.m360.mobile.util.coroutines.KmpFlow
import com.m360.mobile.util.coroutines.KmpStateFlow
import com.m360.mobile.workspace.core.entity.TrainingId
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MyWorkDetailPresenter(
    private val scope: CoroutineScope,
    private val getMyWorkInteractor: GetMyWorkInteractor,
    private val loadTrainingInteractor: LoadTrainingInteractor,
    private val uiModelMapper: MyWorkDetailUiModelMapper,
    private val itemUiModelMapper: MyWorkItemUiModelMapper,
) : CoroutineScope {

    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext

    /**
     * Set only by start, so start must run before onRefresh or any load; otherwise reading it
     * throws.
     */
    private lateinit var sectionId: MyWorkSectionId

    /**
     * Placeholder shown until start replaces it with a loading state for the real section.
     */
    private val _uiModel = MutableStateFlow<MyWorkDetailUiModel>(MyWorkDetailUiModel.Loading("", false))
    val uiModel = KmpStateFlow(_uiModel)

    /**
     * No replay or buffer: an event emitted while nobody collects is dropped, and emit suspends
     * until current collectors receive it.
     */
    private val _navigation = MutableSharedFlow<Navigation>()
    val navigation = KmpFlow(_navigation)

    fun start(sectionId: MyWorkSectionId) {
        this.sectionId = sectionId
        _uiModel.value = uiModelMapper.mapLoading(sectionId, isRefreshing = false)
        launch {
            loadWorkspace(RefreshMode.OnlineForceRefresh)
        }
    }

    fun onRefresh() {
        _uiModel.value = uiModelMapper.mapLoading(sectionId, isRefreshing = true)
        launch {
            loadWorkspace(RefreshMode.OnlineForceRefresh)
        }
    }

    /**
     * A failed non-offline fetch retries itself in Offline mode, and only an Offline failure
     * becomes the error state. After either branch, whatever Content now sits in the state
     * triggers item loading with this call's refresh mode.
     */
    private suspend fun loadWorkspace(refreshMode: RefreshMode) {
        // History is requested only for the Completed section.
        when (val response = getMyWorkInteractor.execute(refreshMode, withHistory = sectionId == MyWorkSectionId.Completed)) {
            is GetMyWorkInteractor.Response.Success -> {
                _uiModel.value = uiModelMapper.map(
                    refreshMode = refreshMode,
                    sectionId = sectionId,
                    response = response,
                )
            }

            is GetMyWorkInteractor.Response.Failure -> {
                // Retry from the offline data before showing the error
                if (refreshMode != RefreshMode.Offline) {
                    loadWorkspace(RefreshMode.Offline)
                } else {
                    _uiModel.value = uiModelMapper.map(
                        sectionId = sectionId,
                        error = response.error,
                    )
                }
            }
        }
        (_uiModel.value as? MyWorkDetailUiModel.Content)?.let { launchItemsLoading(it, refreshMode) }
    }

    /**
     * Starts one job per placeholder item and returns without waiting, so items fill in
     * independently and in any order.
     */
    private suspend fun launchItemsLoading(uiModel: MyWorkDetailUiModel.Content, refreshMode: RefreshMode) {
        uiModel.trainings.forEach { trainingModel ->
            if (trainingModel is MyWorkItemUiModel.Loading) launchItemLoading(trainingModel.trainingId, refreshMode)
        }
    }

    /**
     * Fetches on the IO dispatcher and applies the result on Main. A failed response changes
     * nothing, so that item stays in Loading.
     */
    private fun launchItemLoading(trainingId: TrainingId, refreshMode: RefreshMode): Job = launch(Dispatchers.IO) {
        val response = loadTrainingInteractor(LoadTrainingInteractor.Request(trainingId = trainingId, refreshMode = refreshMode))
        if (response is LoadTrainingInteractor.Response.Success) {
            withContext(Dispatchers.Main) {
                updateItem(trainingId, response)
            }
        }

    }

    /**
     * update applies the change atomically against the latest state, so concurrent item results
     * don't overwrite each other.
     */
    fun updateItem(trainingId: TrainingId, response: LoadTrainingInteractor.Response.Success) {
        _uiModel.update { uiModel ->
            when (uiModel) {
                is MyWorkDetailUiModel.Content -> {
                    uiModel.copy(
                        trainings = uiModel.trainings.map {
                            // Only a placeholder with this id is replaced, so an item that is
                            // already filled is left unchanged.
                            if (it is MyWorkItemUiModel.Loading && it.trainingId == trainingId) {
                                itemUiModelMapper.mapTraining(response)
                            } else {
                                it
                            }
                        }
                    )
                }

                is MyWorkDetailUiModel.Loading,
                is MyWorkDetailUiModel.Error,
                -> {
                    // If a refresh or error has replaced the content, this late result is
                    // discarded.
                    uiModel
                }
            }
        }
    }

    /**
     * This id is the design-layer type, not the workspace TrainingId used for loading. Courses
     * open as free courses and paths as paths, both tagged with the My Work tab.
     */
    fun onTrainingSelected(trainingId: com.m360.mobile.design.TrainingId) {
        val navigation = when (trainingId.type) {
            TrainingType.COURSE -> CourseNavigation.FreeCourse(courseId = trainingId.id, fromTab = HomeTab.MyWork)
            TrainingType.PATH -> PathNavigation.Path(pathId = trainingId.id, fromTab = HomeTab.MyWork)
            // Program trainings have no screen to open in this version.
            TrainingType.PROGRAM -> return
        }
        // emit suspends, so it runs in a coroutine on the presenter's scope.
        launch {
            _navigation.emit(navigation)
        }
    }
}
