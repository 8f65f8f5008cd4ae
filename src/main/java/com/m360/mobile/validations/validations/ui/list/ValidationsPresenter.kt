/*
 * Drives the validations list. Each load reads the applied filters, fetches validations with them
 * and maps the response to a UI state for the view. The last successful response is kept, so start
 * can choose Reloading over Loading and a selection can tell which kind of item was tapped. Work
 * runs as coroutines in the scope passed in.
 */
package com.m360.mobile.validations.validations.ui.list

import com.m360.mobile.validations.filters.core.interactor.GetAppliedValidationFilterInteractor
import com.m360.mobile.validations.validations.core.interactor.GetValidationsInteractor
import com.m360.mobile.validations.validations.core.interactor.GetValidationsInteractor.Response.Success
import com.m360.mobile.validations.validations.ui.ValidationsNavigator
import com.m360.mobile.validations.validations.ui.list.ValidationsContract.UiModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class ValidationsPresenter(
    uiScope: CoroutineScope,
    private val view: ValidationsContract.View,
    private val uiModelMapper: ValidationsUiModelMapper,
    private val interactor: GetValidationsInteractor,
    private val navigator: ValidationsNavigator,
    private val filterInteractor: GetAppliedValidationFilterInteractor
) : ValidationsContract.Presenter, CoroutineScope by uiScope {

    /**
     * Holds only the last Success. Any other response resets it to null, which makes selection do
     * nothing and the next start show Loading.
     */
    private var content: Success? = null

    override fun start() {
        view.setUiModel(
            when (content) {
                null -> UiModel.Loading
                else -> UiModel.Reloading
            }
        )

        fetchCorrections()
    }

    /**
     * The filters are read first, so the request and the mapper's sorting use the same filter
     * snapshot. Each call launches its own coroutine.
     */
    private fun fetchCorrections() = launch {
        val appliedFilters = filterInteractor.execute()
        val currentUiModel = interactor.execute(
            GetValidationsInteractor.Request(
                showOnlyMine = appliedFilters.showOnlyMine,
                filters = appliedFilters.appliedFilters
            )
        )

        // This is set before mapping, so a failed response also clears the earlier content.
        content = currentUiModel as? Success
        view.setUiModel(
            uiModelMapper.map(
                response = currentUiModel,
                sortingStrategy = appliedFilters.sortingStrategy
            )
        )
    }

    override fun onTryAgain() {
        view.setUiModel(UiModel.Loading)
        fetchCorrections()
    }

    /**
     * Unlike onTryAgain, this sets no Loading state, so the current content stays on screen until
     * the new result arrives.
     */
    override fun onRefresh() {
        fetchCorrections()
    }

    override fun onFiltersRequested() {
        navigator.navigateToFilters()
    }

    override fun onValidationSelected(elementId: String) {
        // The id is checked against the archived and current corrections, then against the
        // assessments. An id found in neither does nothing, and one found in both navigates twice.
        val currentSuccess = content ?: return
        if ((currentSuccess.archivedCorrections + currentSuccess.corrections)
                .any { it.id == elementId }
        ) {
            navigator.navigateToCorrection(elementId)
        }

        if ((currentSuccess.archivedAssessments + currentSuccess.assessments)
                .any { it.id == elementId }
        ) {
            navigator.navigateToAssessment(elementId)
        }
    }
}
