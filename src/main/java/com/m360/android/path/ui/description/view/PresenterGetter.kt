/*
 * Returns the presenter stored in a lazily obtained PresenterViewModel; the first invoke forces
 * the Lazy, creating or fetching the view model before reading it.
 */
package com.m360.android.path.ui.description.view

import com.m360.android.util.PresenterViewModel
import com.m360.mobile.path.ui.description.presenter.PathDescriptionPresenter

private class PresenterGetter(
    private val viewModel: Lazy<PresenterViewModel<PathDescriptionPresenter>>
) : Function0<PathDescriptionPresenter> {
    override fun invoke(): PathDescriptionPresenter {
        return viewModel.value.presenter
    }
}
