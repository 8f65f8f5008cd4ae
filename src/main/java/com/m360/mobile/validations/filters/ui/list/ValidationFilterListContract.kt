/*
 * Defines how the validation filter list screen and its presenter talk: the presenter receives
 * user actions and pushes one of three UiModel states (Loading, Error or Content) to the View.
 * Content carries the sorting, the only-mine flag and one MultipleSelection row per filter type.
 */
package com.m360.mobile.validations.filters.ui.list

import com.m360.mobile.validations.filters.core.entity.MultipleSelectionFilter
import com.m360.mobile.validations.filters.core.entity.ValidationSorting

interface ValidationFilterListContract {

    interface ValidationFilterListContractPresenter {

        fun start()

        fun onFilterSelected(type: MultipleSelectionFilter.Type)

        fun onSortSelected(sort: ValidationSorting)

        fun onMineToggled(checked: Boolean)

    }

    interface View {
        fun setUiModel(model: UiModel)
    }

    sealed class UiModel {
        object Loading : UiModel()
        object Error : UiModel()
        data class Content(
            val sorting: ValidationSorting,
            val showOnlyMine: Boolean,
            val availableFilters: List<MultipleSelection>
        ) : UiModel() {
            /**
             * numberSelectedString holds ready-to-show text, not a raw count.
             */
            data class MultipleSelection(
                val id: MultipleSelectionFilter.Type,
                val title: String,
                val numberSelectedString: String
            )
        }
    }

}
