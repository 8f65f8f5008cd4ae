/*
 * Defines the view–presenter contract for choosing several filters of one type. The presenter
 * renders by pushing a UiModel (Loading, Error or Content) to the view, and can close the view
 * through dismiss.
 */
package com.m360.mobile.validations.filters.ui.detail

import com.m360.mobile.util.ui.Image
import com.m360.mobile.validations.filters.core.entity.MultipleSelectionFilter

interface MultipleSelectionFilterContract {

	interface View {
		fun setUiModel(model: UiModel)

		fun dismiss()
	}

	interface ValidationFilterDetailContractPresenter {
		fun start(type: MultipleSelectionFilter.Type)
		fun onFilterSelected(id: String)
		fun onSave()
	}

	sealed class UiModel {

		object Loading : UiModel()
		object Error : UiModel()

		/**
		 * Every option carries its own selected flag, so one Content model is enough to redraw the
		 * whole list.
		 */
		data class Content(
			val title: String,
			val searchBarText: String,
			val selectionCountText: String?,
			val availableFilters: List<OptionUiModel>
		) : UiModel() {

			data class OptionUiModel(
				val id: String,
				val title: String,
				val selected: Boolean,
				val subtitle: String? = null,
				val image: Image? = null
			)
		}
	}
}
