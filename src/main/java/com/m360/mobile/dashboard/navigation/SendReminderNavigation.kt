/*
 * Pairs a session id with the list of user ids a reminder targets.
 */
package com.m360.mobile.dashboard.navigation

data class SendReminderNavigation(
    val sessionId: String,
    val userIds: List<String>,
)
