/*
 * Splits the sorting screen into a passive View and a presenter driven by start, onSelected and
 * onSave. The View only receives whole models and a dismiss request.
 */
package com.m360.mobile.validations.filters.ui.detail

import com.m360.mobile.validations.filters.core.entity.SingleSelectionFilter

/**
 * The older single-choice filter screen (the sorting): one option of the list is selected.
 */
interface SingleSelectionFilterContract {

    interface View {
        fun setUiModel(model: UiModel)

        fun dismiss()
    }

    interface ValidationSortingContractPresenter {
        fun start(type: SingleSelectionFilter.Type)
        fun onSelected(id: String)
        fun onSave()
    }

    /**
     * Loading and Error carry nothing; Content lists every option, each with its own selected
     * flag.
     */
    sealed class UiModel {

        object Loading : UiModel()
        object Error : UiModel()

        data class Content(
            val title: String,
            val availableFilters: List<OptionUiModel>
        ) : UiModel() {

            data class OptionUiModel(
                val id: String,
                val title: String,
                val selected: Boolean
            )
        }
    }
}
