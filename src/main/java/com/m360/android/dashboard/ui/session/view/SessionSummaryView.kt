/*
 * Renders a white rounded card with a circular progress ring for the share of learners to revive,
 * a message under it, and, when enabled, a secondary reminder button. SessionSummaryView builds a
 * centered column and hands the ring and message to LearnersToRevive and the button to
 * ActionButton, passing its click callback straight through.
 */
package com.m360.android.dashboard.ui.session.view

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.m360.android.dashboard.R
import com.m360.android.design.compose.M360Button
import com.m360.android.design.compose.M360ButtonStyle
import com.m360.android.design.compose.M360CircularProgressIndicator
import com.m360.android.design.compose.theme.M360Theme

/**
 * learnersToRevivePercentage goes unchanged to the progress ring; the preview passes 0.42f, a
 * fraction rather than a 0–100 value.
 */
@Composable
fun SessionSummaryView(
    learnersToReviveMessage: AnnotatedString,
    learnersToRevivePercentage: Float,
    isSendReminderEnabled: Boolean,
    onSendReminder: () -> Unit,
    modifier: Modifier = Modifier,
) {

    Card(
        modifier = modifier
            .fillMaxWidth(),
        shape = RoundedCornerShape(8.dp),
        backgroundColor = M360Theme.colors.backgroundWhite,
    ) {
        Column(
            modifier = Modifier.padding(36.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            LearnersToRevive(learnersToRevivePercentage, learnersToReviveMessage)
            // The spacer sits inside the condition, so hiding the button leaves no stray 24dp gap
            // under the message.
            if (isSendReminderEnabled) {
                Spacer(modifier = Modifier.height(24.dp))
                ActionButton(onSendReminder)
            }
        }
    }
}

@Composable
private fun ColumnScope.LearnersToRevive(percentage: Float, message: AnnotatedString) {
    M360CircularProgressIndicator(
        progress = percentage,
        modifier = Modifier.size(40.dp)
    )
    Spacer(modifier = Modifier.height(16.dp))
    Text(
        text = message,
        color = M360Theme.colors.onBackgroundNight,
        style = M360Theme.typography.bodyRegular
    )
}

@Composable
private fun ActionButton(onClick: () -> Unit) {
    M360Button(
        onClick = onClick,
        text = stringResource(R.string.send_a_reminder),
        style = M360ButtonStyle.Secondary
    )
}

@Composable
@Preview
private fun SessionSummaryPreview() = M360Theme {
    SessionSummaryView(
        learnersToReviveMessage = buildAnnotatedString { append("15 learners to revive") },
        learnersToRevivePercentage = 0.42f,
        isSendReminderEnabled = true,
        onSendReminder = {}
    )
}
