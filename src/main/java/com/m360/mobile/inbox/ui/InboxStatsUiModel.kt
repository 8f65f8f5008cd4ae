package com.m360.mobile.inbox.ui

/**
 * Inbox counters as shown: the number of unread notifications.
 */
data class InboxStatsUiModel(
    val unreadCount: Int,
)
