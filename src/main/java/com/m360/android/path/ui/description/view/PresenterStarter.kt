/*
 * Starts the presenter's view model, first forcing the Lazy so the view model exists before start
 * is called.
 */
package com.m360.android.path.ui.description.view

import com.m360.android.util.PresenterViewModel
import com.m360.mobile.path.ui.description.presenter.PathDescriptionPresenter

private suspend fun startPresenter(viewModel: Lazy<PresenterViewModel<PathDescriptionPresenter>>) {
    viewModel.value.start()
}
