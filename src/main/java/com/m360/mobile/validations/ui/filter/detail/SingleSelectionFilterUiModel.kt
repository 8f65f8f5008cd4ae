/*
 * Describes the states of a single-choice filter screen: loading, failure, or a titled list of
 * options, each marked selected or not.
 */
package com.m360.mobile.validations.ui.filter.detail

import com.m360.mobile.validations.core.entity.SingleSelectionFilter

sealed class SingleSelectionFilterUiModel {
    object Loading : SingleSelectionFilterUiModel()
    data class Content(
        val title: String,
        val availableFilters: List<OptionUiModel>,
    ) : SingleSelectionFilterUiModel() {
        /**
         * One option row, with selected marking whether it is chosen.
         */
        data class OptionUiModel(
            val id: SingleSelectionFilter,
            val title: String,
            val selected: Boolean,
        )
    }

    object Error : SingleSelectionFilterUiModel()
}
