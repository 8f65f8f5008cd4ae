package com.m360.mobile.managerdashboard.ui.pathdashboard

import com.m360.android.util.PresenterViewModel
import kotlinx.coroutines.CoroutineScope

/**
 * Serves as a lifecycle callback that forces the lazy view model and calls its start. The given
 * coroutine scope is not used.
 */
internal class PresenterStarter(
    private val presenterViewModel: Lazy<PresenterViewModel<PathDashboardPresenter>>,
) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        presenterViewModel.value.start()
    }
}
