/*
 * Draws the list entry at an index as a notification view and passes its clicks to the given
 * callback.
 */
package com.m360.android.inbox

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.m360.mobile.inbox.ui.InboxNotificationUiModel

@Composable
internal fun LazyItemScope.NotificationItem(
    index: Int,
    items: List<Any>,
    onNotificationClick: (InboxNotificationUiModel) -> Unit,
) {
    // The item at this index must be an InboxNotificationUiModel; any other type makes the cast
    // throw.
    val notification = items[index] as InboxNotificationUiModel
    NotificationView(notification, onNotificationClick)
}
