/*
 * Drives the validations list screen. start, onTryAgain and onRefresh each read the applied
 * filter, fetch validations with it, keep a successful response and map it, with the sorting
 * strategy and active tab, into uiModel. onTabSelected and onTooManyCorrectionsErrorDisplayed
 * change only a Content state in place. onValidationSelected looks the id up in the kept response
 * and emits navigation events, so it does nothing until a fetch has succeeded.
 */
package com.m360.mobile.validations.ui.list

import com.m360.mobile.util.coroutines.KmpFlow
import com.m360.mobile.util.coroutines.KmpStateFlow
import com.m360.mobile.validations.core.interactor.GetAppliedValidationFilterInteractor
import com.m360.mobile.validations.core.interactor.GetValidationsInteractor
import com.m360.mobile.validations.navigation.ValidationsNavigation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

public class ValidationsPresenter(
    uiScope: CoroutineScope,
    private val uiModelMapper: ValidationsUiModelMapper,
    private val interactor: GetValidationsInteractor,
    private val filterInteractor: GetAppliedValidationFilterInteractor,
) : CoroutineScope by uiScope {

    private val _uiModel = MutableStateFlow<ValidationsUiModel>(ValidationsUiModel.Loading)
    public val uiModel: KmpStateFlow<ValidationsUiModel> = KmpStateFlow(_uiModel)

    private val _navigation = MutableSharedFlow<ValidationsNavigation>()
    public val navigation: KmpFlow<ValidationsNavigation> = KmpFlow(_navigation)

    /**
     * Kept apart from uiModel so that a fetch finishing after onTabSelected maps with the chosen
     * tab, even if the screen was not in Content when the tab changed.
     */
    private var activeTab: Tab = Tab.PENDING
    /**
     * Holds the last successful response, or null before any fetch or after a failed one.
     */
    private var content: GetValidationsInteractor.Response.Success? = null

    public fun start() {
        // Reloading is shown only when an earlier fetch succeeded and its data is still held.
        _uiModel.value =
            if (content == null) ValidationsUiModel.Loading
            else ValidationsUiModel.Reloading
        fetchCorrections()
    }

    private fun fetchCorrections() {
        // Each call launches its own coroutine, so overlapping fetches may finish in any order and
        // the last to finish sets the state.
        launch {
            val filter = filterInteractor.execute()
            val response = interactor.execute(
                GetValidationsInteractor.Request(
                    filter.showOnlyMine,
                    filter.appliedFilters,
                )
            )
            // A failed response casts to null, which clears the data that was kept earlier.
            content = response as? GetValidationsInteractor.Response.Success
            // Failures are passed to the mapper too.
            _uiModel.value = uiModelMapper.map(response, filter.sortingStrategy, activeTab)
        }
    }

    public fun onTooManyCorrectionsErrorDisplayed() {
        // Only Content carries the flag; every other state is left unchanged.
        _uiModel.update { content ->
            when (content) {
                is ValidationsUiModel.Content -> content.copy(displayTooManyCorrectionsError = false)
                else -> content
            }
        }
    }

    public fun onTryAgain() {
        _uiModel.value = ValidationsUiModel.Loading
        fetchCorrections()
    }

    public fun onRefresh() {
        // The refresh indicator is set only on Content; in any other state the fetch runs without
        // it.
        _uiModel.update { content ->
            when (content) {
                is ValidationsUiModel.Content -> content.copy(isRefreshing = true)
                else -> content
            }
        }
        fetchCorrections()
    }

    /**
     * With no replay or buffer, emit waits for current collectors, and the event is lost if none
     * is collecting.
     */
    public fun onFiltersRequested(): Job = launch {
        _navigation.emit(ValidationsNavigation.Filters)
    }

    public fun onTabSelected(tab: Tab) {
        _uiModel.update { content ->
            when (content) {
                is ValidationsUiModel.Content -> content.copy(activeTab = tab)
                else -> content
            }
        }
        activeTab = tab
    }

    public fun onValidationSelected(elementId: String): Job = launch {
        // Before any successful fetch, selection does nothing.
        val success = content ?: return@launch
        val corrections = success.archivedCorrections.orEmpty() + success.corrections
        // An id found in both lists emits both events, the Correction event first.
        if (corrections.any { it.id == elementId }) {
            _navigation.emit(ValidationsNavigation.Correction(elementId))
        }
        val assessments = success.archivedAssessments + success.assessments
        if (assessments.any { it.id == elementId }) {
            _navigation.emit(ValidationsNavigation.Assessment(elementId))
        }
    }
}
