/*
 * Drives the My Work screen by loading the user's work sections into a state flow, with an offline
 * retry when an online fetch fails, and then filling in each training item that is still a loading
 * placeholder through its own background request. All coroutines run in the injected scope.
 * Nothing appears until start or onRefresh is called, and the history flag stored by start is
 * reused by every later refresh. Item results are merged into the current state with a
 * compare-and-set loop, so each load replaces only its own placeholder. User actions become
 * navigation events on a shared flow.
 */
package com.m360.mobile.mytrainings.ui

import com.m360.mobile.catalog.core.interactor.CheckHasCatalogInteractor
import com.m360.mobile.design.TrainingType
import com.m360.mobile.home.navigation.HomeNavigation
import com.m360.mobile.monitoring.measured
import com.m360.mobile.mytrainings.core.entity.MyWorkSectionId
import com.m360.mobile.mytrainings.core.interactor.GetMyWorkInteractor
import com.m360.mobile.mytrainings.core.interactor.LoadTrainingInteractor
import com.m360.mobile.mytrainings.core.interactor.helper.RefreshMode
import com.m360.mobile.mytrainings.navigation.MyWorkNavigation
import com.m360.mobile.navigation.CourseNavigation
import com.m360.mobile.navigation.HomeTab
import com.m360.mobile.navigation.Navigation
import com.m360.mobile.path.navigation.PathNavigation
import com.m360.mobile.util.coroutines.Dispatchers
import com.m360.mobile.util.coroutines.KmpFlow
import com.m360.mobile.util.coroutines.KmpStateFlow
import com.m360.mobile.workspace.core.entity.TrainingId
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MyWorkPresenter(
    private val scope: CoroutineScope,
    private val getMyWorkInteractor: GetMyWorkInteractor,
    private val loadTrainingInteractor: LoadTrainingInteractor,
    private val checkHasCatalogInteractor: CheckHasCatalogInteractor,
    private val uiModelMapper: MyWorkUiModelMapper,
    private val itemUiModelMapper: MyWorkItemUiModelMapper,
    private val myWorkAnalytics: MyWorkAnalytics,
) : CoroutineScope by scope {

    /**
     * Set only by start and read by onRefresh and handleSuccess, so a refresh keeps the history
     * mode that start chose.
     */
    private var withHistory: Boolean = false

    private val _uiModel = MutableStateFlow<MyWorkUiModel>(MyWorkUiModel.Loading(false))
    val uiModel: KmpStateFlow<MyWorkUiModel> = KmpStateFlow(_uiModel)

    /**
     * Has no replay, so a navigation emitted while nothing collects is lost. Each emit runs in its
     * own launched coroutine because emit can suspend until collectors take the value.
     */
    private val _navigation = MutableSharedFlow<Navigation>()
    val navigation: KmpFlow<Navigation> = KmpFlow(_navigation)

    fun start(withHistory: Boolean = false) {
        this.withHistory = withHistory
        myWorkAnalytics.setOrigin(withHistory = withHistory)

        // Loading(false) here and Loading(true) in onRefresh tell a first load and a
        // pull-to-refresh apart.
        _uiModel.value = MyWorkUiModel.Loading(false)
        launch {
            measured("MyWorkPresenter.start") {
                loadWorkspace(RefreshMode.Online, withHistory)
            }
        }
    }

    fun onRefresh() {
        // Captured before the state is replaced with Loading, since the sections are gone
        // afterwards. It is null when the screen is not showing Content, for example during a load
        // or after an error.
        val toRefreshTrainings = (_uiModel.value as? MyWorkUiModel.Content)
            ?.trainingSections

        _uiModel.value = MyWorkUiModel.Loading(true)
        launch { loadWorkspace(RefreshMode.OnlineForceRefresh, withHistory, toRefreshTrainings) }
    }

    private suspend fun loadWorkspace(
        refreshMode: RefreshMode,
        withHistory: Boolean,
        currentContent: List<TrainingSectionUiModel>? = null,
    ) {
        // A failure in any mode other than Offline triggers one more call with RefreshMode.Offline
        // and no current content. Only an Offline failure becomes an Error state.
        when (val response = getMyWorkInteractor.execute(refreshMode, withHistory)) {
            is GetMyWorkInteractor.Response.Success -> {
                _uiModel.value = handleSuccess(refreshMode, response, currentContent)
            }

            is GetMyWorkInteractor.Response.Failure -> when (refreshMode) {
                RefreshMode.Offline -> {
                    _uiModel.value = MyWorkUiModel.Error(uiModelMapper.map(response.error))
                }

                else -> loadWorkspace(RefreshMode.Offline, withHistory)
            }
        }
        // Item loading starts only when the resulting state is Content. Empty and Error stop here.
        val uiModel = _uiModel.value as? MyWorkUiModel.Content ?: return
        launchItemsLoading(uiModel, refreshMode)
    }

    private suspend fun handleSuccess(
        refreshMode: RefreshMode,
        response: GetMyWorkInteractor.Response.Success,
        currentContent: List<TrainingSectionUiModel>?,
    ): MyWorkUiModel {
        // The Empty state applies only without history. With history, an empty result still goes
        // through the mapper.
        if (withHistory.not() && response.myWork.isEmpty) {
            return getEmptyUiModel(refreshMode.isOffline)
        }
        return uiModelMapper.map(refreshMode, response, currentContent, withHistory)
    }

    private suspend fun getEmptyUiModel(isOffline: Boolean): MyWorkUiModel.Empty {
        val hasCatalog = when (val checkHasCatalog = checkHasCatalogInteractor.check()) {
            is CheckHasCatalogInteractor.Response.Success ->
                checkHasCatalog.hasCatalog

            CheckHasCatalogInteractor.Response.Failure ->
                // default to having a catalog when the check fails
                true
        }
        return MyWorkUiModel.Empty(isCallToActionVisible = hasCatalog, isOffline = isOffline)
    }

    /**
     * Every placeholder across all sections gets its own request with the refresh mode of the
     * section fetch. For example, three Loading items start three concurrent loads.
     */
    private fun launchItemsLoading(uiModel: MyWorkUiModel.Content, refreshMode: RefreshMode) {
        uiModel
            .trainingSections
            .flatMap { it.items }
            .filterIsInstance<MyWorkItemUiModel.Loading>()
            .forEach { loadingUiMode -> launchItemLoading(loadingUiMode.trainingId, refreshMode) }
    }

    /**
     * The request runs on the IO dispatcher, and the state update switches to Main.
     */
    private fun launchItemLoading(trainingId: TrainingId, refreshMode: RefreshMode): Deferred<Unit> =
        async(Dispatchers.IO) {
            val request = LoadTrainingInteractor.Request(
                trainingId = trainingId,
                refreshMode = refreshMode,
            )

            when (val response = loadTrainingInteractor(request)) {
                is LoadTrainingInteractor.Response.Success -> {
                    withContext(Dispatchers.Main) {
                        updateItem(trainingId, response)
                    }
                }

                // nothing to do on failure, the item stays as it is
                else -> Unit
            }
        }

    private fun updateItem(
        trainingId: TrainingId,
        response: LoadTrainingInteractor.Response.Success,
    ) {
        // Rebuilds the content with only the matching placeholder replaced. It publishes the
        // result only if the state still equals the value it read, and otherwise retries with the
        // fresh state. If the state is no longer Content, for example after a refresh reset it to
        // Loading, the same value is written back and the loaded training is dropped.
        while (true) {
            val oldValue = _uiModel.value
            val uiModel: MyWorkUiModel = when (oldValue) {
                is MyWorkUiModel.Content -> oldValue.copy(
                    trainingSections = oldValue.trainingSections.map { section ->
                        section.copy(
                            items = section.items.map { item ->
                                when ((item as? MyWorkItemUiModel.Loading)?.trainingId == trainingId) {
                                    // Only Loading items can match, so an item that is already
                                    // mapped keeps its value even when its id repeats.
                                    true -> itemUiModelMapper.mapTraining(response)
                                    else -> item
                                }
                            },
                        )
                    },
                )

                else -> oldValue
            }
            if (_uiModel.compareAndSet(oldValue, uiModel)) {
                break
            } else {
                continue
            }
        }
    }

    /**
     * Takes the design-layer TrainingId, not the workspace TrainingId used for item loading.
     */
    fun onTrainingSelected(trainingId: com.m360.mobile.design.TrainingId) {
        val navigation: Navigation = when (trainingId.type) {
            TrainingType.COURSE -> CourseNavigation.FreeCourse(trainingId.id, HomeTab.MyWork)
            TrainingType.PATH -> PathNavigation.Path(trainingId.id, HomeTab.MyWork)
            // Program trainings have no screen to open in this version.
            TrainingType.PROGRAM -> return
        }
        launch { _navigation.emit(navigation) }
    }

    /**
     * Records the analytics event for the section before emitting the detail navigation.
     */
    fun onSeeAll(sectionId: MyWorkSectionId) {
        when (sectionId) {
            MyWorkSectionId.Assigned -> myWorkAnalytics.onSeeAllAssignedTapped()
            MyWorkSectionId.Started -> myWorkAnalytics.onSeeAllGoingsTapped()
            MyWorkSectionId.Completed -> myWorkAnalytics.onSeeAllCompletedTapped()
        }
        launch { _navigation.emit(MyWorkNavigation.Detail(sectionId)) }
    }

    fun onEmptyActionSelected() {
        // Switches the home screen to the Discover tab.
        launch { _navigation.emit(HomeNavigation(HomeTab.Discover)) }
    }
}
