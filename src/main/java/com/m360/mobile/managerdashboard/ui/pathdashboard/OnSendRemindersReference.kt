package com.m360.mobile.managerdashboard.ui.pathdashboard

internal class OnSendRemindersReference(private val receiver: PathDashboardPresenter) : () -> Unit {
    override fun invoke() {
        receiver.onSendReminders()
    }
}
