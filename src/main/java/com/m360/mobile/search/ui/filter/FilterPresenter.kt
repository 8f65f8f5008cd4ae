/*
 * Drives a filter screen. It loads filters for a search query and optional group, keeps the user's
 * edits in memory, and then either saves them or cancels. start must run first: it publishes
 * Loading and then Error or the mapped filters to uiModel. Each handler checks which uiModel
 * variant is current before it touches content, so nothing runs before a successful load. Each
 * edit replaces content through updateSelection and re-maps the whole screen. Apply and cancel
 * outcomes go out through resultNavigation.
 */
package com.m360.mobile.search.ui.filter

import com.m360.mobile.design.ErrorUiModelMapper
import com.m360.mobile.search.core.interactor.GetFiltersInteractor
import com.m360.mobile.search.core.interactor.SaveFiltersInteractor
import com.m360.mobile.search.core.model.Filter
import com.m360.mobile.search.core.model.FilterCategory
import com.m360.mobile.search.core.model.FilterGroup
import com.m360.mobile.search.core.model.FilterType
import com.m360.mobile.search.core.model.forCategory
import com.m360.mobile.search.core.model.forType
import com.m360.mobile.util.coroutines.KmpFlow
import com.m360.mobile.util.coroutines.KmpStateFlow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

public class FilterPresenter(
    uiScope: CoroutineScope,
    private val filtersInteractor: GetFiltersInteractor,
    private val saveFiltersInteractor: SaveFiltersInteractor,
    private val uiModelMapper: FiltersUiModelMapper,
    private val errorUiModelMapper: ErrorUiModelMapper,
) : CoroutineScope by uiScope {

    /**
     * This is only assigned after a successful load. Reading it earlier throws, which the uiModel
     * variant checks in every handler prevent.
     */
    private lateinit var content: GetFiltersInteractor.Response.Success
    /**
     * Holds the category whose detail view is open. It is null otherwise, and the section handlers
     * return early while it is null.
     */
    private var currentSection: FilterCategory? = null

    private var query: String? = null
    private var groupId: String? = null

    private val _uiModel = MutableStateFlow<FilterUiModel>(FilterUiModel.Loading)
    public val uiModel: KmpStateFlow<FilterUiModel> = KmpStateFlow(_uiModel)

    /**
     * Created without replay, so a navigation event emitted while nothing is collecting is not
     * delivered later.
     */
    private val _resultNavigation = MutableSharedFlow<FilterResultNavigation>()
    public val resultNavigation: KmpFlow<FilterResultNavigation> = KmpFlow(_resultNavigation)

    /**
     * Holds the search text inside a section detail and is passed to every mapSection call. onBack
     * clears it.
     */
    private var filterSearchQuery = ""

    public fun start(query: String, groupId: String?): Job = launch {
        this@FilterPresenter.query = query
        this@FilterPresenter.groupId = groupId

        loadFilters(query, groupId)
    }

    private suspend fun loadFilters(query: String, groupId: String? = null) {
        // Loading is published before the suspending fetch, so a reload replaces any earlier
        // Content or Error.
        _uiModel.value = FilterUiModel.Loading

        when (val filters = filtersInteractor.execute(query, groupId)) {
            is GetFiltersInteractor.Response.Failure -> {
                _uiModel.value = FilterUiModel.Error(errorUiModelMapper.mapError(filters.error))
            }

            is GetFiltersInteractor.Response.Success -> {
                content = filters
                _uiModel.value = uiModelMapper.mapFilters(filters)
            }
        }
    }

    public fun onCancel(): Job = launch {
        if (_uiModel.value !is FilterUiModel.Content) return@launch
        _resultNavigation.emit(FilterResultNavigation.Cancel)
    }

    public fun onGroupSelected(id: String) {
        if (_uiModel.value !is FilterUiModel.Content) return

        // Only the group whose id matches becomes selected, and every other group is deselected. A
        // null context stays null.
        content = content.updateSelection(
            context = content.context?.map { (group, _) -> group to (group.id() == id) },
        )
        _uiModel.value = uiModelMapper.mapFilters(content)
    }

    public fun onTypeSelected(id: String): Job = launch {
        if (_uiModel.value !is FilterUiModel.Content) return@launch

        // An id that matches no FilterType name falls back to FilterType.All instead of being
        // ignored.
        content = content.updateSelection(
            type = FilterType.entries.find { it.name == id } ?: FilterType.All,
        )
        _uiModel.value = uiModelMapper.mapFilters(content)
    }

    public fun onSectionSelected(id: String) {
        if (_uiModel.value !is FilterUiModel.Content) return
        // An unknown section id leaves the screen and currentSection unchanged.
        val category = FilterCategory.entries.find { it.name == id } ?: return
        currentSection = category
        _uiModel.value = uiModelMapper.mapSection(content, category, filterSearchQuery)
    }

    public fun onApply(): Job = launch {
        if (_uiModel.value !is FilterUiModel.Content) return@launch

        // The save is awaited before Refresh is emitted, so listeners react only after the
        // selection has been handed over.
        saveFiltersInteractor.execute(SaveFiltersInteractor.Request.SetSelection(content.selection))
        _resultNavigation.emit(FilterResultNavigation.Refresh)
    }

    public fun onReset() {
        if (_uiModel.value !is FilterUiModel.Content) return

        // Clears every per-section selection and resets the type to All. Every group except
        // AllGroups is marked selected.
        content = content.updateSelection(
            selected = emptyMap(),
            context = content.context?.map { (group, _) -> group to (group != FilterGroup.AllGroups) },
            type = FilterType.All,
        )
        _uiModel.value = uiModelMapper.mapFilters(content)
    }

    public fun onBack() {
        // Clearing the search text here means the next section opens unfiltered.
        if (_uiModel.value !is FilterUiModel.SectionDetail) return
        currentSection = null
        filterSearchQuery = ""
        _uiModel.value = uiModelMapper.mapFilters(content)
    }

    public fun onAction(ids: List<String>) {
        val section = currentSection
        if (_uiModel.value !is FilterUiModel.SectionDetail || section == null) {
            return
        }

        // The current section is removed here and re-added below, so selections in other sections
        // are kept unchanged.
        val oldSelected = content.selected - section
        val selectedAction = content.selected[section].orEmpty()
        // Only filters of the current type and section can be matched, and ids outside them are
        // ignored.
        val filters = content.filters.forType(content.type).forCategory(section)
        val selectFilters = filters.filter { action -> action.value in ids }

        // Selects all matching filters unless every one is already selected, in which case they are deselected
        val newSelection = selectedAction.map(Filter::value).let { selectedValues ->
            if (selectFilters.any { action -> action.value !in selectedValues }) {
                // Example: with {a} selected, ids [a, b] gives {a, b} because b was missing, and
                // ids [a] gives {} because every match was already selected. Removing before
                // adding keeps each filter once.
                selectedAction - selectFilters.toSet() + selectFilters
            } else {
                selectedAction - selectFilters.toSet()
            }
        }

        content = content.updateSelection(
            selected = oldSelected + mapOf(section to newSelection),
        )
        _uiModel.value = uiModelMapper.mapSection(content, section, filterSearchQuery)
    }

    public fun onFilterSelected(id: String, selected: Boolean) {
        val section = currentSection
        if (_uiModel.value !is FilterUiModel.SectionDetail || section == null) {
            return
        }

        val oldSelected = content.selected - section
        var selectedFilters = content.selected[section].orEmpty()

        // If no filter has this id, the selection stays the same but the section is still
        // re-mapped.
        val changedFilter = content.filters.forType(content.type).forCategory(section).find { filter ->
            filter.value == id
        }
        if (changedFilter != null) {
            selectedFilters = if (selected) {
                selectedFilters.plus(changedFilter)
            } else {
                selectedFilters.minus(changedFilter)
            }
        }

        content = content.updateSelection(
            selected = oldSelected + mapOf(section to selectedFilters),
        )
        _uiModel.value = uiModelMapper.mapSection(content, section, filterSearchQuery)
    }

    public fun onFilterSearchQuery(query: String) {
        val section = currentSection
        if (_uiModel.value !is FilterUiModel.SectionDetail || section == null) return

        // The query stays in place across later selection changes in the same section, because
        // onAction and onFilterSelected reuse it.
        filterSearchQuery = query

        _uiModel.value = uiModelMapper.mapSection(content, section, filterSearchQuery)
    }
}
