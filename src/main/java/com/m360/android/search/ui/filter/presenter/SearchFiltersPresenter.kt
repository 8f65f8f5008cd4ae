/*
 * Drives the search filter screen. It loads every filter, marks the ones already applied, lets the
 * user toggle them and, after each change, asks how many results the enabled filters would give
 * for the current query. The shared state is filtersEnableStates and currentQuery. start sets both
 * inside its coroutine, so toggling or validating before it finishes reads uninitialized lateinit
 * fields. Each new uiModel is pushed to the view. Validation saves the enabled filters, routes
 * back to search and reports the selection to analytics.
 */
package com.m360.android.search.ui.filter.presenter

import com.m360.android.search.analytics.SearchAnalytics
import com.m360.android.search.core.boundary.SearchFilterRepository
import com.m360.android.search.core.entity.SearchFilter
import com.m360.android.search.core.interactor.GetSearchResultsCountInteractor
import com.m360.android.search.core.interactor.SetSearchFiltersInteractor
import com.m360.android.search.ui.filter.SearchFiltersContract
import com.m360.android.search.ui.filter.model.FiltersListUiModel
import com.m360.mobile.util.coroutines.Dispatchers
import javax.inject.Inject
import kotlin.properties.Delegates
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal class SearchFiltersPresenter @Inject constructor(
    private val view: SearchFiltersContract.View,
    private val scope: CoroutineScope,
    private val flowController: SearchFiltersContract.FlowController,
    private val getSearchResultsCount: GetSearchResultsCountInteractor,
    private val filterRepository: SearchFilterRepository,
    private val setSearchFiltersInteractor: SetSearchFiltersInteractor,
    private val filtersListUiModelMapper: FiltersListUiModelMapper,
    private val analytics: SearchAnalytics,
) : SearchFiltersContract.Presenter {

    /**
     * Keyed by every filter from getAllFilters, with true meaning enabled. It is built once in
     * start and then changed in place by each toggle.
     */
    private lateinit var filtersEnableStates: MutableMap<SearchFilter, Boolean>

    /**
     * Delegates.observable calls back only on assignment, so this empty initial model is never
     * sent to the view; the first model the view sees comes from start.
     */
    private var uiModel: FiltersListUiModel by Delegates.observable(
        FiltersListUiModel(
            emptyList(),
            null
        )
    ) { _, _, newValue ->
        view.setUiModel(newValue)
    }

    private lateinit var currentQuery: String

    override fun start(query: String) {
        scope.launch {
            currentQuery = query
            // States must be loaded before updateUiModel, which reads them. Both steps run in one
            // coroutine, so they happen in order.
            initFiltersStates()
            updateUiModel()
        }
    }

    private suspend fun initFiltersStates() {
        withContext(Dispatchers.IO) {
            val appliedFilters = filterRepository.getAppliedFilters()
            val allFilters = filterRepository.getAllFilters()
            // For example, all filters [USERS, GROUPS, COURSES] with applied [GROUPS] give
            // USERS=false, GROUPS=true, COURSES=false. An applied filter missing from the full
            // list is dropped.
            filtersEnableStates =
                allFilters.associateWith { it in appliedFilters }
                    .toMutableMap()
        }
    }

    private suspend fun updateUiModel() {
        val resultsNumbers = getResultsNumbers()
        uiModel = filtersListUiModelMapper.map(
            filtersEnableStates,
            resultsNumbers
        )
    }

    /**
     * Each toggle rebuilds the whole model, with a new count request for the new set of enabled
     * filters.
     */
    override fun onFilterStateChanged(filterType: SearchFilter, isEnabled: Boolean) {
        scope.launch {
            updateFilters(filterType, isEnabled)
            updateUiModel()
        }
    }

    private fun updateFilters(filterType: SearchFilter, isEnabled: Boolean) {
        filtersEnableStates[filterType] = isEnabled
    }

    // No count is requested while no filter is enabled
    private suspend fun getResultsNumbers(): Int? =
        if (filtersEnableStates.containsValue(true)) {
            val request = GetSearchResultsCountInteractor.Request(
                currentQuery,
                getEnabledFilters()
            )
            getSearchResultsCount.get(request)
                .let { response ->
                    if (response is GetSearchResultsCountInteractor.Response.Success) {
                        response.count
                    } else {
                        0
                    }
                }
        } else {
            null
        }

    private fun getEnabledFilters(): List<SearchFilter> =
        filtersEnableStates
            .filterValues { it }.keys
            .toList()

    override fun onFiltersValidated() {
        // The enabled list is read before launching, so the saved set and the analytics event both
        // use the same selection.
        val enabledFilters = getEnabledFilters()
        scope.launch {
            withContext(Dispatchers.IO) {
                val request = SetSearchFiltersInteractor.Request(enabledFilters)
                setSearchFiltersInteractor.set(request)
            }
            // Routing waits until the filters have been saved on the IO dispatcher.
            flowController.routeToSearch()
        }
        // Runs right away, without waiting for the save launched above.
        analytics.trackDidSelectFilters(mapForAnalytics(enabledFilters))
    }

    private fun mapForAnalytics(filters: List<SearchFilter>) =
        filters.map {
            // For example, COURSES maps to (LEARNING_ITEMS, COURSES) and USERS maps to (USERS,
            // null).
            val filterType = when (it) {
                SearchFilter.USERS -> SearchAnalytics.FilterType.USERS
                SearchFilter.GROUPS -> SearchAnalytics.FilterType.GROUPS
                else -> SearchAnalytics.FilterType.LEARNING_ITEMS
            }
            val learningType = when (it) {
                SearchFilter.PROGRAMS -> SearchAnalytics.LearningType.PROGRAMS
                SearchFilter.PATHS -> SearchAnalytics.LearningType.PATHS
                SearchFilter.COURSES -> SearchAnalytics.LearningType.COURSES
                SearchFilter.ACTIVITIES -> SearchAnalytics.LearningType.ACTIVITIES
                else -> null
            }
            filterType to learningType
        }
}
