/*
 * Runs a suspending collector against the presenter held by a view model, packaged as a function
 * called with a coroutine scope.
 */
package com.m360.android.catalog.ui.discover

import com.m360.android.util.PresenterViewModel
import com.m360.mobile.catalog.ui.presenter.DiscoverPresenter

import kotlinx.coroutines.CoroutineScope

internal class DiscoverScreenPresenterLaunch(
    private val collect: suspend (DiscoverPresenter) -> Unit,
    private val viewModel: PresenterViewModel<DiscoverPresenter>,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        // Suspends until collect returns, using whichever presenter the view model exposes when
        // this runs.
        collect(viewModel.presenter)
    }
}
