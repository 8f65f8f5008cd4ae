/*
 * Screen states for sending a reminder: ready, sent, or failed with an optional message.
 */
package com.m360.mobile.dashboard.ui.sendreminder

sealed class SendReminderUiModel {

    object Content : SendReminderUiModel()

    object Success : SendReminderUiModel()

    data class Error(val message: String?) : SendReminderUiModel()
}
