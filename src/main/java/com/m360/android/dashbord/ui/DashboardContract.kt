/*
 * Defines the dashboard's MVP contract, where the presenter, when started, pushes Loading, Error
 * or Content to the view.
 */
package com.m360.android.dashbord.ui

interface DashboardContract {

    sealed class UiModel {
        object Loading : UiModel()
        object Error : UiModel()
        data class Content(val userId: String) : UiModel()
    }

    interface Presenter {
        fun onStart()
    }

    interface View {
        fun setUiModel(model: UiModel)
    }
}
