/*
 * Drives the dashboard. On start it shows loading at once, then fetches the account user in a
 * coroutine on the injected UI scope. It maps the interactor's response to an error model or to a
 * content model carrying the user id.
 */
package com.m360.android.dashbord.ui

import com.m360.android.core.account.core.interactor.GetAccountUserInteractor

import javax.inject.Inject

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class DashboardPresenter @Inject constructor(
    uiScope: CoroutineScope,
    private val view: DashboardContract.View,
    private val accountUserInteractor: GetAccountUserInteractor
) : DashboardContract.Presenter, CoroutineScope by uiScope {

    override fun onStart() {
        // Sent before launching so the loading pane shows while the fetch is pending.
        view.setUiModel(DashboardContract.UiModel.Loading)
        launch {
            val response = accountUserInteractor.execute()
            when (response) {
                is GetAccountUserInteractor.Response.Failure -> {
                    view.setUiModel(DashboardContract.UiModel.Error)
                }
                is GetAccountUserInteractor.Response.Success -> {
                    view.setUiModel(DashboardContract.UiModel.Content(response.accountUser.id))
                }
            }
        }

    }
}
