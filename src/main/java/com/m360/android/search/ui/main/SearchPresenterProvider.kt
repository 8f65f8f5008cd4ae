/*
 * Exposes the presenter of a lazily obtained PresenterViewModel; the first invoke forces the Lazy
 * and so obtains the view model.
 */
package com.m360.android.search.ui.main

import com.m360.android.util.PresenterViewModel
import com.m360.mobile.search.ui.main.SearchPresenter

@PublishedApi
internal class SearchPresenterProvider(
    private val viewModel: Lazy<PresenterViewModel<SearchPresenter>>,
) : () -> SearchPresenter {
    override fun invoke(): SearchPresenter = viewModel.value.presenter
}
