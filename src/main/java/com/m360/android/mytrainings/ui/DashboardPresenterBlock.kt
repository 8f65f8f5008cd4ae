package com.m360.android.mytrainings.ui

import com.m360.mobile.managerdashboard.ui.summary.DashboardSummaryPresenter

/** Block that does nothing with the presenter. */
private class DashboardPresenterBlock : suspend (DashboardSummaryPresenter) -> Unit {
    /**
     * Returns immediately without touching the presenter, so invoking it has no effect and never
     * suspends.
     */
    override suspend fun invoke(presenter: DashboardSummaryPresenter) = Unit
}
