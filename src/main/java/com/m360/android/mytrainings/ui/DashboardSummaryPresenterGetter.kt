/*
 * Returns the dashboard summary presenter held by a lazily supplied view model; the first call
 * resolves the lazy view model.
 */
package com.m360.android.mytrainings.ui

import com.m360.android.util.PresenterViewModel
import com.m360.mobile.managerdashboard.ui.summary.DashboardSummaryPresenter

public class DashboardSummaryPresenterGetter(
  private val viewModel: Lazy<PresenterViewModel<DashboardSummaryPresenter>>,
): () -> DashboardSummaryPresenter {
  override fun invoke(): DashboardSummaryPresenter {
    return viewModel.value.presenter
  }
}
