/*
 * Draws one manager session as a white card with rounded corners. It shows a caption with the end
 * date, the bold title, a 40 dp circular indicator beside the learners text, and a row of
 * secondary buttons. The caller supplies all texts and the progress value and handles both clicks.
 * The view keeps no state of its own, so it changes only when its arguments do.
 */
package com.m360.android.dashboard.ui.mysessions.view

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.unit.dp
import com.m360.android.dashboard.R
import com.m360.android.design.compose.M360Button
import com.m360.android.design.compose.M360ButtonStyle
import com.m360.android.design.compose.M360CircularProgressIndicator
import com.m360.android.design.compose.theme.M360Theme

/**
 * One session of the manager: its end date, title and learners to revive with their share, a
 * button to its statistics and, when a reminder can be sent, one to send it.
 */
@Composable
internal fun SessionView(
    endDate: AnnotatedString,
    title: String,
    learnersToRevive: AnnotatedString,
    progress: Float,
    showReminderButton: Boolean,
    onSeeMore: () -> Unit,
    onSendReminder: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The caller's modifier comes first and fillMaxWidth is added after it, so the card fills
    // whatever width the caller's modifier leaves.
    Card(
        modifier = modifier.fillMaxWidth(),
        shape = RoundedCornerShape(8.dp),
        backgroundColor = M360Theme.colors.backgroundWhite,
    ) {
        // The inner content starts from a fresh Modifier, so the caller's modifier affects only
        // the card.
        Column(modifier = Modifier.padding(16.dp)) {
            // The end date and learners texts are AnnotatedStrings, so the caller can style parts
            // of them.
            Text(text = endDate, style = M360Theme.typography.mediumCaptionRegular)
            Text(text = title, style = M360Theme.typography.bodyBold, color = M360Theme.colors.onBackgroundNight)
            Spacer(modifier = Modifier.height(16.dp))
            Row(verticalAlignment = Alignment.CenterVertically) {
                M360CircularProgressIndicator(progress = progress, modifier = Modifier.size(40.dp))
                Spacer(modifier = Modifier.width(16.dp))
                Text(text = learnersToRevive, style = M360Theme.typography.bodyRegular, color = M360Theme.colors.onBackgroundNight)
            }
            Spacer(modifier = Modifier.height(16.dp))
            Row {
                M360Button(onClick = onSeeMore, text = stringResource(R.string.see_more), style = M360ButtonStyle.Secondary)
                // Without a reminder button, the spacer is skipped too, so "See more" stands alone
                // with no trailing gap.
                if (showReminderButton) {
                    Spacer(modifier = Modifier.width(8.dp))
                    M360Button(onClick = onSendReminder, text = stringResource(R.string.send_a_reminder), style = M360ButtonStyle.Secondary)
                }
            }
        }
    }
}
