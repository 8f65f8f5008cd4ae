package com.m360.mobile.inbox.core.model

/**
 * Counters of the inbox; unread is the number of notifications not read yet.
 */
data class InboxStats(
    val unread: Int,
)
