/*
 * Exposes the presenter's onRetry call as a no-argument function, usable as a plain callback.
 */
package com.m360.android.mytrainings.ui

import com.m360.mobile.managerdashboard.ui.summary.DashboardSummaryPresenter

/** Retry loading the dashboard. */
private class OnRetryAction(private val presenter: DashboardSummaryPresenter) : () -> Unit {
    override operator fun invoke() {
        presenter.onRetry()
    }
}
