/*
 * Supplies the presenter held by a lazily obtained view model; the first call forces the Lazy.
 */
package com.m360.android.search.ui.detail

import com.m360.android.util.PresenterViewModel
import com.m360.mobile.search.ui.detail.SearchDetailPresenter

internal class PresenterGetter(
    private val lazy: Lazy<PresenterViewModel<SearchDetailPresenter>>
) : () -> SearchDetailPresenter {
    override fun invoke(): SearchDetailPresenter =
        lazy.value.presenter
}
