/*
 * Copies the unread count from the domain stats into the UI model, unchanged.
 */
package com.m360.mobile.inbox.ui

import com.m360.mobile.inbox.core.model.InboxStats

class InboxStatsUiModelMapper {
    fun map(stats: InboxStats): InboxStatsUiModel = InboxStatsUiModel(unreadCount = stats.unread)
}
