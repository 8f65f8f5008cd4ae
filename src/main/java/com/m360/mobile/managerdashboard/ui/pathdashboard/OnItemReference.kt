/*
 * Exposes the presenter's onItem as a plain function taking an item string.
 */
package com.m360.mobile.managerdashboard.ui.pathdashboard

internal class OnItemReference(private val receiver: PathDashboardPresenter) : (String) -> Unit {
    override fun invoke(item: String) {
        receiver.onItem(item)
    }
}
