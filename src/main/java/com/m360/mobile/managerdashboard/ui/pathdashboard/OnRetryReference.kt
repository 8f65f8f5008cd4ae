/*
 * Exposes the presenter's onRetry as a no-argument function value.
 */
package com.m360.mobile.managerdashboard.ui.pathdashboard

internal class OnRetryReference(private val receiver: PathDashboardPresenter) : () -> Unit {
    override fun invoke() {
        receiver.onRetry()
    }
}
