/*
 * Models the states of a multiple-selection filter screen: a Loading singleton, a Content holding
 * the screen texts and option rows, and an Error wrapping a mapped error model.
 */
package com.m360.mobile.validations.ui.filter.detail

import com.m360.mobile.design.ErrorUiModel
import com.m360.mobile.util.ui.Image

sealed class MultipleSelectionFilterUiModel {

    object Loading : MultipleSelectionFilterUiModel()

    data class Content(
        val title: String,
        val searchBarText: String,
        val selectionCountText: String?,
        val availableFilters: List<OptionUiModel>
    ) : MultipleSelectionFilterUiModel() {

        data class OptionUiModel(
            val id: String,
            val title: String,
            val selected: Boolean,
            val subtitle: String? = null,
            val image: Image? = null
        )
    }

    data class Error(val error: ErrorUiModel) : MultipleSelectionFilterUiModel()
}
