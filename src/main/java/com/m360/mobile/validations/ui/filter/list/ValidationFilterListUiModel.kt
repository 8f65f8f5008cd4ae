/*
 * Describes the states of the validation filter list screen: loading, an error, or content that
 * holds the current sorting, the show-only-mine toggle and the selectable multiple-choice filters.
 */
package com.m360.mobile.validations.ui.filter.list

import com.m360.mobile.design.ErrorUiModel
import com.m360.mobile.validations.core.entity.MultipleSelectionFilter
import com.m360.mobile.validations.core.entity.ValidationSorting

sealed class ValidationFilterListUiModel {
    data object Loading : ValidationFilterListUiModel()
    data class Error(val error: ErrorUiModel) : ValidationFilterListUiModel()
    data class Content(
        val sorting: ValidationSorting,
        val showOnlyMine: Boolean,
        val availableFilters: List<MultipleSelection>
    ) : ValidationFilterListUiModel() {
        /**
         * One row per filter type, with the selection count already formatted as text.
         */
        data class MultipleSelection(
            val id: MultipleSelectionFilter.Type,
            val title: String,
            val numberSelectedString: String
        )
    }
}
