package com.m360.mobile.managerdashboard.ui.pathdashboard

import com.m360.android.util.PresenterViewModel

/**
 * Returns the presenter on demand by forcing the lazy view model and reading the presenter it
 * holds.
 */
internal class PresenterGetter(
    private val presenterViewModel: Lazy<PresenterViewModel<PathDashboardPresenter>>,
) : () -> PathDashboardPresenter {
    override fun invoke(): PathDashboardPresenter {
        return presenterViewModel.value.presenter
    }
}
