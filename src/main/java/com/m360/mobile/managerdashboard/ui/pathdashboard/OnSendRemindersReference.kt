/*
 * Exposes the presenter's onSendReminders as a function taking a list of user strings.
 */
package com.m360.mobile.managerdashboard.ui.pathdashboard

internal class OnSendRemindersReference(private val receiver: PathDashboardPresenter) : (List<String>) -> Unit {
    override fun invoke(users: List<String>) {
        receiver.onSendReminders(users)
    }
}
