package com.m360.mobile.inbox.core.model

/**
 * One page of notifications; canLoadMore tells whether older notifications remain to be fetched.
 */
data class InboxNotificationBatch(
    val notifications: List<InboxNotification>,
    val canLoadMore: Boolean,
)
