/*
 * Forces the lazy PresenterViewModel, creating it if needed, then suspends on its start call.
 */
package com.m360.android.search.ui.main

import com.m360.android.util.PresenterViewModel
import com.m360.mobile.search.ui.main.SearchPresenter

internal suspend fun startPresenterViewModel(viewModel: Lazy<PresenterViewModel<SearchPresenter>>) {
    viewModel.value.start()
}
