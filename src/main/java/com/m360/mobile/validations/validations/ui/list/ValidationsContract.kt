/*
 * Defines the validations list screen: the presenter takes user actions and pushes one of five UI
 * states to the view.
 */
package com.m360.mobile.validations.validations.ui.list

interface ValidationsContract {
    sealed class UiModel {
        /**
         * The presenter shows Reloading instead of Loading on start when a list was already
         * fetched.
         */
        object Reloading : UiModel()

        object Loading : UiModel()

        object Error : UiModel()

        object Empty : UiModel()

        data class Content(
            val pending: List<ValidationUiModel>,
            val done: List<ValidationUiModel>
        ) : UiModel()
    }

    interface View {
        fun setUiModel(uiModel: UiModel)
    }

    interface Presenter {
        fun start()

        fun onTryAgain()

        fun onRefresh()

        fun onFiltersRequested()

        fun onValidationSelected(elementId: String)
    }
}
