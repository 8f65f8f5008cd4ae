/*
 * Keeps a working choice apart from the repository. It starts as the stored sorting, each valid
 * selection replaces it and redraws every option, and only onSave writes it back. Leaving without
 * saving keeps the stored value.
 */
package com.m360.mobile.validations.filters.ui.detail

import com.m360.mobile.util.ui.Strings
import com.m360.mobile.validations.filters.core.boundary.ValidationFilterRepository
import com.m360.mobile.validations.filters.core.entity.SingleSelectionFilter
import com.m360.mobile.validations.filters.core.entity.ValidationSorting
import com.m360.mobile.validations.filters.core.entity.stringResource
import com.m360.mobile.validations.filters.ui.detail.SingleSelectionFilterContract.UiModel

/**
 * The older sorting screen's presenter, as the current one of that name works: one option per
 * sorting (its id the sorting's name), the chosen one kept in memory and stored on save.
 */
class SingleSelectionFilterPresenter(
    private val view: SingleSelectionFilterContract.View,
    private val validationFilterRepository: ValidationFilterRepository,
) : SingleSelectionFilterContract.ValidationSortingContractPresenter {

    /**
     * Read once at construction, so later changes to the repository do not reach it.
     */
    private var sortingStrategy: ValidationSorting = validationFilterRepository.sortingStrategy

    override fun start(type: SingleSelectionFilter.Type) {
        when (type) {
            SingleSelectionFilter.Type.Sort -> view.setUiModel(toUiModel())
        }
    }

    /**
     * An id that names no sorting leaves the choice unchanged.
     */
    override fun onSelected(id: String) {
        // Ids must match enum names exactly: "DEFAULT" selects ValidationSorting.DEFAULT, while
        // "default" is ignored and nothing is redrawn.
        sortingStrategy = ValidationSorting.entries.firstOrNull { it.name == id } ?: return
        view.setUiModel(toUiModel())
    }

    override fun onSave() {
        // Writes the choice even when it never changed.
        validationFilterRepository.sortingStrategy = sortingStrategy
        view.dismiss()
    }

    /**
     * Rebuilt in full each time, with one option per enum entry in declaration order.
     */
    private fun toUiModel() = UiModel.Content(
        title = Strings.get("sort_title"),
        availableFilters = ValidationSorting.entries.map { sorting ->
            UiModel.Content.OptionUiModel(
                id = sorting.name,
                title = sorting.stringResource,
                selected = sorting == sortingStrategy,
            )
        },
    )
}
