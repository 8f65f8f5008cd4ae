/*
 * Presents a single-choice sort screen. start publishes the option list, onSelected moves the
 * pending choice and republishes the list, and onSave writes the choice to the repository and then
 * asks for the screen to close. The pending sorting lives only in this presenter until onSave, so
 * leaving without saving keeps the repository value unchanged.
 */
package com.m360.mobile.validations.ui.filter.detail

import com.m360.mobile.util.coroutines.KmpFlow
import com.m360.mobile.util.coroutines.KmpStateFlow
import com.m360.mobile.validations.core.boundary.ValidationFilterRepository
import com.m360.mobile.validations.core.entity.SingleSelectionFilter
import com.m360.mobile.validations.core.entity.ValidationSorting
import com.m360.mobile.validations.ui.filter.DismissFilterDetailNavigation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class SingleSelectionFilterPresenter(
    uiScope: CoroutineScope,
    private val repository: ValidationFilterRepository
) : CoroutineScope by uiScope {

    private val _uiModel: MutableStateFlow<SingleSelectionFilterUiModel> =
        MutableStateFlow(SingleSelectionFilterUiModel.Loading)
    val uiModel: KmpStateFlow<SingleSelectionFilterUiModel> = KmpStateFlow(_uiModel)

    /**
     * This flow has no replay, so a dismiss emitted while nothing collects is not delivered later.
     */
    private val _dismissNavigation = MutableSharedFlow<DismissFilterDetailNavigation>()
    val dismissNavigation: KmpFlow<DismissFilterDetailNavigation> = KmpFlow(_dismissNavigation)

    private var availableSorting: Array<ValidationSorting> = ValidationSorting.entries.toTypedArray()
    /**
     * Read once at construction, so later repository changes are not picked up by this instance.
     */
    private var sortingStrategy: ValidationSorting = repository.sortingStrategy

    fun start(filterType: SingleSelectionFilter.Type) {
        when (filterType) {
            SingleSelectionFilter.Type.Sort -> {
                _uiModel.value = availableSorting.toUiModel(sortingStrategy)
            }
        }
    }

    fun onSelected(filter: SingleSelectionFilter) {
        when (filter) {
            is SingleSelectionFilter.Sort -> {
                sortingStrategy = filter.type
                _uiModel.value = availableSorting.toUiModel(sortingStrategy)
            }
        }
    }

    fun onSave(): Job = launch {
        // The repository is written before the dismiss is emitted, so the saved value is in place
        // before the screen is asked to close.
        repository.sortingStrategy = sortingStrategy
        _dismissNavigation.emit(DismissFilterDetailNavigation)
    }
}
