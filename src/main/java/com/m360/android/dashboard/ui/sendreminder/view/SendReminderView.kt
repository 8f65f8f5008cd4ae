/*
 * Lays out the reminder confirmation as a column of title, message and a row of buttons. It keeps
 * no state and only reports clicks through its two callbacks, leaving the closing of the dialog to
 * the caller.
 */
package com.m360.android.dashboard.ui.sendreminder.view

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.m360.android.dashboard.R
import com.m360.android.design.compose.M360Button
import com.m360.android.design.compose.M360ButtonStyle

/**
 * The reminder dialog's content: what is sent, and the buttons to cancel or send it.
 */
@Composable
fun SendReminderView(
    onDismiss: () -> Unit,
    onSendReminder: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // spacedBy puts 8 dp between the title, the message and the button row, inside the 16 dp
    // padding around them.
    Column(modifier = modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        Text(text = stringResource(R.string.send_reminders_title))
        Text(text = stringResource(R.string.send_reminders_message))
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            // Cancel is secondary and send is primary, so the sending action stands out.
            M360Button(onClick = onDismiss, text = stringResource(R.string.cancel), style = M360ButtonStyle.Secondary)
            M360Button(onClick = onSendReminder, text = stringResource(R.string.send_a_reminder), style = M360ButtonStyle.Primary)
        }
    }
}
