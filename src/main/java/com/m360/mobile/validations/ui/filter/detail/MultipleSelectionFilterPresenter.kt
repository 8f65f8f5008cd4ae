/*
 * Drives a screen where the user toggles filters of one type on or off and saves them. start loads
 * the applied filters and the available filters for the type. onFilterSelected edits the in-memory
 * applied list and remaps the model. onSave persists that list, then emits a dismissal. start must
 * have finished loading before onSave runs, because appliedFilters is lateinit.
 */
package com.m360.mobile.validations.ui.filter.detail

import com.m360.mobile.util.coroutines.KmpFlow
import com.m360.mobile.util.coroutines.KmpStateFlow
import com.m360.mobile.validations.core.entity.MultipleSelectionFilter
import com.m360.mobile.validations.core.entity.toValidationFilter
import com.m360.mobile.validations.core.interactor.GetAppliedValidationFilterInteractor
import com.m360.mobile.validations.core.interactor.GetDetailedValidationFilterInteractor
import com.m360.mobile.validations.core.interactor.SetAppliedValidationFilterInteractor
import com.m360.mobile.validations.ui.filter.DismissFilterDetailNavigation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class MultipleSelectionFilterPresenter(
    uiScope: CoroutineScope,
    private val uiModelMapper: MultipleSelectionFilterUiModelMapper,
    private val getDetailedValidationFilterInteractor: GetDetailedValidationFilterInteractor,
    private val getAppliedValidationFilterInteractor: GetAppliedValidationFilterInteractor,
    private val setAppliedValidationFilterInteractor: SetAppliedValidationFilterInteractor
) : CoroutineScope by uiScope {

    private val _uiModel = MutableStateFlow<MultipleSelectionFilterUiModel>(MultipleSelectionFilterUiModel.Loading)
    val uiModel = KmpStateFlow(_uiModel)

    /**
     * Working copy edited by onFilterSelected; it starts as the whole applied list from the
     * interactor and is saved as is.
     */
    private lateinit var appliedFilters: MutableList<MultipleSelectionFilter>
    private var availableFiltersResponse: GetDetailedValidationFilterInteractor.Response? = null

    fun start(type: MultipleSelectionFilter.Type) {
        launch {
            _uiModel.value = MultipleSelectionFilterUiModel.Loading
            appliedFilters = getAppliedValidationFilterInteractor.execute().appliedFilters.toMutableList()
            val request = GetDetailedValidationFilterInteractor.Request(type = type)
            val response = getDetailedValidationFilterInteractor.execute(request)
            // Stored after appliedFilters is assigned, so onFilterSelected, which needs a Success
            // response, never finds appliedFilters uninitialized.
            availableFiltersResponse = response
            _uiModel.value = uiModelMapper.map(response = response, appliedFilters = appliedFilters)
        }
    }

    fun onFilterSelected(id: String) {
        (availableFiltersResponse as? GetDetailedValidationFilterInteractor.Response.Success)?.run {
            // An id not among the available filters returns without changing anything.
            val selectedFilter = filters.firstOrNull { it.id == id }?.toValidationFilter() ?: return

            // Toggles the filter: removeAll returns true when the id was applied, so it is
            // dropped; otherwise it is added.
            if (!appliedFilters.removeAll { it.id == id }) {
                appliedFilters.add(selectedFilter)
            }

            _uiModel.value = uiModelMapper.map(response = this, appliedFilters = appliedFilters)
        }
    }

    private val _dismissNavigation = MutableSharedFlow<DismissFilterDetailNavigation>()
    val dismissNavigation = KmpFlow(_dismissNavigation)

    fun onSave() = launch {
        val request = SetAppliedValidationFilterInteractor.Request(filters = appliedFilters)
        setAppliedValidationFilterInteractor.execute(request)
        // Emitted only after the save call returns; a shared flow with no replay drops it if
        // nothing is collecting.
        _dismissNavigation.emit(DismissFilterDetailNavigation)
    }
}
