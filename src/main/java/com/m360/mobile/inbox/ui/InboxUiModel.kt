/*
 * Content pairs the rows with stats that may be null. isLastPage tells whether paging is over, and
 * isRefreshing defaults to false, so a first load need not pass it.
 */
package com.m360.mobile.inbox.ui

import com.m360.mobile.design.ErrorUiModel

/**
 * State of the inbox tab: loading, an error, no notification at all, or the loaded rows.
 */
sealed class InboxUiModel {
    data object Loading : InboxUiModel()
    data object Empty : InboxUiModel()
    data class Error(val error: ErrorUiModel) : InboxUiModel()
    data class Content(
        val notifications: List<InboxNotificationUiModel>,
        val stats: InboxStatsUiModel?,
        val isLastPage: Boolean,
        val isRefreshing: Boolean = false,
    ) : InboxUiModel()
}
