/*
 * Drives the filter list screen: start loads the available filters and renders them together with
 * the stored selection, while the other handlers either navigate or write straight to the
 * repository. Coroutines run in the injected uiScope through delegation, so cancelling that scope
 * also cancels a pending load.
 */
package com.m360.mobile.validations.filters.ui.list

import com.m360.mobile.validations.filters.core.boundary.ValidationFilterRepository
import com.m360.mobile.validations.filters.core.entity.MultipleSelectionFilter
import com.m360.mobile.validations.filters.core.entity.ValidationSorting
import com.m360.mobile.validations.filters.core.interactor.LoadValidationFilterInteractor
import com.m360.mobile.validations.filters.ui.ValidationFilterNavigator
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class ValidationFilterListPresenter(
    uiScope: CoroutineScope,
    private val view: ValidationFilterListContract.View,
    private val loadValidationFilterInteractor: LoadValidationFilterInteractor,
    private val validationFilterRepository: ValidationFilterRepository,
    private val navigator: ValidationFilterNavigator
) :
    ValidationFilterListContract.ValidationFilterListContractPresenter,
        CoroutineScope by uiScope {

    override fun start() {
        // Loading is shown first, and the repository values are read before the interactor runs,
        // so changes made to them during the load are not part of this render.
        launch {
            view.setUiModel(ValidationFilterListContract.UiModel.Loading)
            val filters = validationFilterRepository.appliedFilters
            val showOnlyMine = validationFilterRepository.showOnlyMine
            val sorting = validationFilterRepository.sortingStrategy
            when (val response = loadValidationFilterInteractor.execute()) {
                is LoadValidationFilterInteractor.Response.Failure -> {
                    view.setUiModel(ValidationFilterListContract.UiModel.Error)
                }
                is LoadValidationFilterInteractor.Response.Success -> {
                    view.setUiModel(
                        response.toUiModel(showOnlyMine = showOnlyMine,
                            sortingStrategy = sorting,
                            appliedFilters = filters)
                    )
                }
            }
        }
    }

    override fun onFilterSelected(type: MultipleSelectionFilter.Type) {
        navigator.navigateToMultipleSelection(type)
    }

    override fun onSortSelected(sort: ValidationSorting) {
        // Only the repository is updated here; no new UiModel is pushed, so the view keeps the
        // last model it received.
        validationFilterRepository.sortingStrategy = sort
    }

    override fun onMineToggled(checked: Boolean) {
        validationFilterRepository.showOnlyMine = checked
    }
}
