/*
 * Keeps the state of a multiple-selection filter screen and routes view events to interactors.
 * start runs first: it loads the applied filters and the options for one type, then maps both into
 * a UiModel. onFilterSelected toggles an option in the applied list and renders again. onSave
 * writes that list back and dismisses the view.
 */
package com.m360.mobile.validations.filters.ui.detail

import com.m360.mobile.validations.filters.core.entity.MultipleSelectionFilter
import com.m360.mobile.validations.filters.core.entity.toValidationFilter
import com.m360.mobile.validations.filters.core.interactor.GetAppliedValidationFilterInteractor
import com.m360.mobile.validations.filters.core.interactor.GetDetailedValidationFilterInteractor
import com.m360.mobile.validations.filters.core.interactor.SetAppliedValidationFilterInteractor
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class MultipleSelectionFilterPresenter(
	uiScope: CoroutineScope,
	private val view: MultipleSelectionFilterContract.View,
	private val uiModelMapper: MultipleSelectionFilterUiModelMapper,
	private val getDetailedValidationFilterInteractor: GetDetailedValidationFilterInteractor,
	private val getAppliedValidationFilterInteractor: GetAppliedValidationFilterInteractor,
	private val setAppliedValidationFilterInteractor: SetAppliedValidationFilterInteractor
) :
	MultipleSelectionFilterContract.ValidationFilterDetailContractPresenter,
	CoroutineScope by uiScope {

	/**
	 * Working copy that toggles edit in place. It is lateinit and assigned only in start, so
	 * reading it in onSave before then throws UninitializedPropertyAccessException.
	 */
	private lateinit var appliedFilters: MutableList<MultipleSelectionFilter>
	/**
	 * Begins as Failure, so onFilterSelected ignores taps until start stores a successful
	 * response.
	 */
	private var availableFiltersResponse: GetDetailedValidationFilterInteractor.Response =
		GetDetailedValidationFilterInteractor.Response.Failure

	override fun start(type: MultipleSelectionFilter.Type) {
		launch {
			view.setUiModel(MultipleSelectionFilterContract.UiModel.Loading)
			val appliedFiltersResponse = getAppliedValidationFilterInteractor.execute()
			appliedFilters = appliedFiltersResponse.appliedFilters.toMutableList()

			val request = GetDetailedValidationFilterInteractor.Request(type)
			availableFiltersResponse =
				getDetailedValidationFilterInteractor.execute(request)
			val uiModel = uiModelMapper.map(availableFiltersResponse, appliedFilters)
			view.setUiModel(uiModel)
		}
	}

	override fun onFilterSelected(id: String) {
		// Looks up the tapped id among the loaded options and converts it. An unknown id or a
		// non-Success response returns early without rendering again.
		val filter = availableFiltersResponse.let {
			if (it is GetDetailedValidationFilterInteractor.Response.Success) {
				it.filters.firstOrNull { filter -> filter.id == id }?.toValidationFilter()
			} else {
				null
			}
		} ?: return
		// Toggle: remove the filter if already applied, otherwise add it
		if (appliedFilters.removeAll { it.id == id }.not()) {
			appliedFilters.add(filter)
		}

		val uiModel = uiModelMapper.map(availableFiltersResponse, appliedFilters)
		view.setUiModel(uiModel)
	}

	override fun onSave() {
		// Saves the edited list as it stands, then closes the view once execute returns.
		val request = SetAppliedValidationFilterInteractor.Request(appliedFilters)
		setAppliedValidationFilterInteractor.execute(request)
		view.dismiss()
	}
}
