/*
 * When invoked, resolves the lazy dashboard summary view model, creating or fetching it on first
 * access, and then calls start() on it.
 */
package com.m360.android.mytrainings.ui

import com.m360.android.util.PresenterViewModel
import com.m360.mobile.managerdashboard.ui.summary.DashboardSummaryPresenter
import kotlinx.coroutines.CoroutineScope

public class DashboardSummaryPresenterStarter(
  private val viewModel: Lazy<PresenterViewModel<DashboardSummaryPresenter>>,
): suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    viewModel.value.start()
  }
}
