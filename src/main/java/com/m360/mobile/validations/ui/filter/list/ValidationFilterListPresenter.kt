/*
 * Drives the filter list screen. start loads the filters through the interactor, caches a
 * successful result and publishes Loading, Error or Content on uiModel. Content always combines
 * the cached filters with the sorting, the only-mine flag and the applied filters read from the
 * repository. User changes are therefore written to the repository first and then copied into the
 * current state. Navigation requests go out on a separate flow.
 */
package com.m360.mobile.validations.ui.filter.list

import com.m360.mobile.design.ErrorUiModelMapper
import com.m360.mobile.util.coroutines.KmpFlow
import com.m360.mobile.util.coroutines.KmpStateFlow
import com.m360.mobile.validations.core.boundary.ValidationFilterRepository
import com.m360.mobile.validations.core.entity.MultipleSelectionFilter
import com.m360.mobile.validations.core.entity.ValidationSorting
import com.m360.mobile.validations.core.interactor.LoadValidationFilterInteractor
import com.m360.mobile.validations.core.interactor.LoadValidationFilterInteractor.Response
import com.m360.mobile.validations.ui.ValidationFilterNavigation
import com.m360.mobile.validations.ui.filter.list.ValidationFilterListUiModel.Content
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

class ValidationFilterListPresenter(
    uiScope: CoroutineScope,
    private val errorUiModelMapper: ErrorUiModelMapper,
    private val loadValidationFilterInteractor: LoadValidationFilterInteractor,
    private val validationFilterRepository: ValidationFilterRepository,
) : CoroutineScope by uiScope {
    /**
     * Last successful load. It stays null until start succeeds, and a later failure keeps the
     * previous value.
     */
    private var result: LoadValidationFilterInteractor.Response.Success? = null

    private val _uiModel =
        MutableStateFlow<ValidationFilterListUiModel>(ValidationFilterListUiModel.Loading)
    val uiModel: KmpStateFlow<ValidationFilterListUiModel> = KmpStateFlow(_uiModel)

    /**
     * This flow has no replay or buffer, so a navigation event emitted while nothing is collecting
     * is dropped.
     */
    private val _navigation = MutableSharedFlow<ValidationFilterNavigation>()

    val navigation: KmpFlow<ValidationFilterNavigation> = KmpFlow(_navigation)

    fun start() {
        launch {
            // Every call shows Loading again, including a retry after an Error.
            _uiModel.value = ValidationFilterListUiModel.Loading
            _uiModel.value = when (val response = loadValidationFilterInteractor.execute()) {
                is Response.Failure -> ValidationFilterListUiModel.Error(
                    errorUiModelMapper.mapError(
                        response.m360Error,
                    ),
                )

                is Response.Success -> response.also {
                    // Cached so that reloadFilters and reset can rebuild Content without loading
                    // again.
                    result = it
                }.toFilteredUiModel()
            }
        }
    }

    fun reloadFilters() {
        // Does nothing before a successful load. Otherwise it re-reads the repository values on
        // every call.
        result?.let {
            _uiModel.value = it.toFilteredUiModel()
        }
    }

    private fun Response.Success.toFilteredUiModel(): Content = toUiModel(
        sortingStrategy = validationFilterRepository.sortingStrategy,
        showOnlyMine = validationFilterRepository.showOnlyMine,
        appliedFilters = validationFilterRepository.appliedFilters,
    )

    /**
     * Returns the Job started by launch, so callers can wait for the emission or cancel it.
     */
    fun onFilterSelected(type: MultipleSelectionFilter.Type) = launch {
        _navigation.emit(ValidationFilterNavigation.MultipleSelection(type))
    }

    fun onSortSelected(sort: ValidationSorting) {
        validationFilterRepository.sortingStrategy = sort
        // Only Content is patched. In Loading or Error the state is left alone, and the stored
        // value still takes effect once Content is built.
        _uiModel.update { current ->
            when (current) {
                is Content -> current.copy(sorting = sort)
                else -> current
            }
        }
    }

    fun onMineToggled(checked: Boolean) {
        validationFilterRepository.showOnlyMine = checked
        _uiModel.update { current ->
            when (current) {
                is Content -> current.copy(showOnlyMine = checked)
                else -> current
            }
        }
    }

    /**
     * Clears the repository choices first, then rebuilds from the cache. With no cached load, only
     * the repository changes.
     */
    fun reset() {
        validationFilterRepository.reset()
        reloadFilters()
    }
}
