/*
 * Renders one clickable inbox row as a column of three texts spaced 4dp apart: the notification
 * type as a label, its rich-text message cut to three lines, and the creation time. Unread state
 * only changes the background colour, and a tap hands the whole model back to the caller.
 */
package com.m360.android.inbox

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.m360.android.design.compose.theme.M360Theme
import com.m360.android.richtext.RichTextView
import com.m360.mobile.inbox.ui.InboxNotificationUiModel

/**
 * One inbox row: what happened, where, the message and when; unread rows are highlighted.
 */
@Composable
internal fun NotificationView(
    notification: InboxNotificationUiModel,
    onNotificationClick: (InboxNotificationUiModel) -> Unit,
) {
    // The background and clickable are applied before the padding, so both the colour and the tap
    // area cover the padded edge.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(if (notification.isUnread) M360Theme.colors.backgroundGallery else M360Theme.colors.backgroundSurfaceDefault)
            .clickable { onNotificationClick(notification) }
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(4.dp),
    ) {
        Text(text = notification.type, style = M360Theme.typography.label)
        RichTextView(richText = notification.message.richText, maxLines = 3)
        Text(text = notification.createdAt, style = M360Theme.typography.smallCaption)
    }
}
