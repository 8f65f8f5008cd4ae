/*
 * Runs the manager dashboard screen. It loads data through the interactor using the current
 * enrollment filters and keeps the last response, the selected tab and the search query as private
 * state. Whenever any of these changes, it rebuilds one DashboardUiModel into the state flow. Taps
 * on items send navigation events into a shared flow. Filter changes and retries reload from the
 * interactor, and each new load cancels the one before it. Tab switches and search queries only
 * re-filter the cached response.
 */
package com.m360.mobile.managerdashboard.ui.dashboard

import com.m360.mobile.analytics.core.boundary.AnalyticsManager
import com.m360.mobile.design.ErrorUiModel
import com.m360.mobile.design.ErrorUiModelMapper
import com.m360.mobile.managerdashboard.analytics.OnTabChangeEvent
import com.m360.mobile.managerdashboard.core.entity.EnrollmentFilters
import com.m360.mobile.managerdashboard.core.interactor.GetDashboardInteractor
import com.m360.mobile.managerdashboard.navigation.ManagerDashboardNavigation
import com.m360.mobile.managerdashboard.ui.dashboard.DashboardUiModel.Content
import com.m360.mobile.managerdashboard.ui.dashboard.DashboardUiModel.Empty
import com.m360.mobile.managerdashboard.ui.dashboard.DashboardUiModel.Error
import com.m360.mobile.managerdashboard.ui.dashboard.DashboardUiModel.Filters
import com.m360.mobile.managerdashboard.ui.dashboard.DashboardUiModel.Items
import com.m360.mobile.managerdashboard.ui.dashboard.DashboardUiModel.Selection
import com.m360.mobile.managerdashboard.ui.dashboard.DashboardUiModel.Selection.Team
import com.m360.mobile.managerdashboard.ui.dashboard.DashboardUiModel.Selection.Trainings
import com.m360.mobile.managerdashboard.ui.item.DashboardListItemUiModel.Content.Image.Shape.Circle
import com.m360.mobile.managerdashboard.ui.item.DashboardListItemUiModel.Content.Image.Shape.Squircle
import com.m360.mobile.managerdashboard.ui.mapper.DashboardImageMapper
import com.m360.mobile.managerdashboard.ui.mapper.mapDashboardStats
import com.m360.mobile.managerdashboard.ui.mapper.mapLoadingItems
import com.m360.mobile.managerdashboard.ui.mapper.toDashboardItem
import com.m360.mobile.managerdashboard.ui.mapper.toEnrollmentFilters
import com.m360.mobile.managerdashboard.ui.mapper.toFilters
import com.m360.mobile.managerdashboard.ui.mapper.toItem
import com.m360.mobile.util.normalizeForComparison
import com.m360.mobile.util.coroutines.KmpFlow
import com.m360.mobile.util.coroutines.KmpStateFlow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class DashboardPresenter(
    uiScope: CoroutineScope,
    private val getDashboardInteractor: GetDashboardInteractor,
    private val errorUiModelMapper: ErrorUiModelMapper,
    private val imageMapper: DashboardImageMapper,
    private val analytics: AnalyticsManager
) : CoroutineScope by uiScope {
    /**
     * Before start runs, the model is a loading state with no selection, so the placeholders use
     * the Circle shape.
     */
    private val _uiModel = MutableStateFlow(mapLoading())
    val uiModel: KmpStateFlow<DashboardUiModel> = KmpStateFlow(_uiModel)
    /**
     * With no replay or buffer, a navigation event emitted while nothing is collecting is dropped.
     */
    private val _navigation = MutableSharedFlow<ManagerDashboardNavigation>()
    val navigation: KmpFlow<ManagerDashboardNavigation> = KmpFlow(_navigation)

    /**
     * Stays null until the first successful load, and a later failure does not clear it, so name
     * lookups can still use older data.
     */
    private var content: GetDashboardInteractor.Response.Content? = null
    private var filters = EnrollmentFilters.default()
    private var selection: Selection = Trainings
    private var filterQuery = ""

    /**
     * The selection is set first so the loading model, and any error model that follows, carry the
     * requested tab. If the tab changed, setSelection renders a model here, but the loading model
     * replaces it at once.
     */
    fun start(selection: Selection = Trainings) {
        setSelection(selection)
        _uiModel.value = mapLoading(selection)
        loadContent()
    }

    private var loadJob: Job? = null

    /**
     * launch starts the coroutine and returns its Job; the also block then cancels the previous
     * load and keeps the new one, so only the latest request can publish a result.
     */
    private fun loadContent() = launch {
        val response = getDashboardInteractor.execute(filters)
        // The interactor turns a cancellation into a Failure, so a load replaced by a newer one
        // stops here instead of showing that error.
        ensureActive()
        when (response) {
            is GetDashboardInteractor.Response.Content -> setContent(response)
            is GetDashboardInteractor.Response.Failure -> _uiModel.value =
                mapError(errorUiModelMapper.mapError(response.error), selection)
        }
    }.also {
        loadJob?.cancel()
        loadJob = it
    }

    /**
     * Retries with whatever filters are current, including ones set by an onFilters call whose
     * load failed.
     */
    fun onRetry() = loadContent()

    /**
     * Only re-renders from cached content without reloading. The analytics event is logged even
     * when the tab is already selected.
     */
    fun onSelectionChange(selection: Selection) {
        setSelection(selection)
        analytics.logEvent(OnTabChangeEvent(selection))
    }

    /**
     * Resetting to default filters goes through the same path as any other filter change, so it
     * shows loading and reloads.
     */
    fun onClearFilters() = onFilters(Filters.default)

    /**
     * The id is treated as a training or a team member depending on the current tab.
     */
    fun onItem(id: String) {
        when (selection) {
            Trainings -> onTraining(id)
            Team -> onUser(id)
        }
    }

    private var debounceFilterJob: Job? = null

    fun onSearchQuery(query: String) {
        debounceFilterJob?.cancel()
        // Debounce: only the last query typed within 300 ms is applied
        debounceFilterJob = launch {
            delay(300)
            setFilterQuery(query)
        }
    }

    private fun onTraining(id: String) {
        // If nothing is loaded or the id is missing from the list, the title is empty, but
        // navigation is still emitted.
        val name = content?.trainings?.find { it.id == id }?.name ?: ""
        launch {
            _navigation.emit(
                ManagerDashboardNavigation.PathDashboard(
                    id = id,
                    title = name
                )
            )
        }
    }

    private fun onUser(id: String) {
        val name = content?.team?.find { it.id == id }?.name ?: ""
        launch {
            _navigation.emit(
                ManagerDashboardNavigation.ManageeDashboard(
                    id = id,
                    title = name
                )
            )
        }
    }

    /**
     * The search query is kept, so the reloaded list is filtered by it again.
     */
    fun onFilters(filters: Filters) {
        this.filters = filters.toEnrollmentFilters()
        _uiModel.value = mapLoading(selection)
        loadContent()
    }

    /**
     * The state is always rebuilt, so a reload returning identical data still replaces the
     * loading or error state.
     */
    private fun setContent(value: GetDashboardInteractor.Response.Content) {
        if (value != content) {
            content = value
        }
        updateState()
    }

    /**
     * Selecting the tab that is already active skips the re-render.
     */
    private fun setSelection(value: Selection) {
        if (value != selection) {
            selection = value
            updateState()
        }
    }

    private fun setFilterQuery(value: String) {
        if (value != filterQuery) {
            filterQuery = value
            updateState()
        }
    }

    /**
     * While content is null, the stats are built from nulls.
     */
    private fun updateState() {
        val stats = mapDashboardStats(
            completionRate = content?.completionRate,
            averageScore = content?.averageScore,
            managees = content?.manageeCount
        )
        // Both tabs keep only names that contain the normalized query. A blank query matches every
        // name, because contains("") is true.
        val items = when (selection) {
            Trainings -> content?.trainings
                ?.filter { it.name.normalizeForComparison().contains(filterQuery.normalizeForComparison()) }
                ?.map { it.toItem(imageMapper.mapTrainingImage(it.id, it.image)) }
            Team -> content?.team
                ?.filter { it.name.normalizeForComparison().contains(filterQuery.normalizeForComparison()) }
                ?.map { it.toDashboardItem(imageMapper.mapUserImage(it.id)) }
        }
        // Decides whether the empty state offers to clear filters. With default filters, that
        // button is hidden.
        val areFiltersApplied = filters != EnrollmentFilters.default()
        // Example: the query "abc" with no matches gives Items(empty list), so the search shows an
        // empty list. A blank query with an empty list, or no content at all, gives Empty instead.
        val content: Content = if (items != null && (items.isNotEmpty() || filterQuery.isNotBlank())) {
            Items(items)
        } else {
            Empty(showClearFilters = areFiltersApplied)
        }
        _uiModel.value = DashboardUiModel(
            stats = stats,
            selection = selection,
            filters = filters.toFilters(),
            content = content,
        )
    }
}

/**
 * The error model always shows default filters, even when other filters were active for the failed
 * request.
 */
private fun mapError(error: ErrorUiModel, selection: Selection?) = DashboardUiModel(
    stats = mapDashboardStats(null, null, null),
    selection = selection,
    filters = Filters.default,
    content = Error(error)
)

/**
 * The loading placeholders use Squircle for Trainings and Circle for Team or for no selection.
 */
private fun mapLoading(selection: Selection? = null) = DashboardUiModel(
    stats = mapDashboardStats(null, null, null),
    selection = selection,
    filters = Filters.default,
    content = Items(
        items = mapLoadingItems(
            shape = when (selection) {
                Trainings -> Squircle
                else -> Circle
            }
        )
    )
)
