/*
 * Wraps the presenter's onDashboard call as a no-argument function usable wherever a plain
 * callback is expected.
 */
package com.m360.android.mytrainings.ui

import com.m360.mobile.managerdashboard.ui.summary.DashboardSummaryPresenter

/** Open the full dashboard. */
private class OnDashboardAction(private val presenter: DashboardSummaryPresenter) : () -> Unit {
    override operator fun invoke() {
        presenter.onDashboard()
    }
}
