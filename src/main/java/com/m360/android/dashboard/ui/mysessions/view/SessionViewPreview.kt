/*
 * Renders one session view in the IDE preview with fixed end-date and reminder texts, 42 percent
 * progress and the reminder button shown, while its callbacks do nothing.
 */
package com.m360.android.dashboard.ui.mysessions.view

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.tooling.preview.Preview

/**
 * Preview only, with fixed texts.
 */
@Preview
@Composable
private fun SessionViewPreview() {
    // These texts carry no spans, so the preview shows them unstyled.
    val endIn = buildAnnotatedString {
        append("Ending in 2 months")
    }
    val toScheduleReminder = buildAnnotatedString {
        append("15 learners to revive")
    }
    SessionView(
        endDate = endIn,
        title = "Session to learn everything",
        learnersToRevive = toScheduleReminder,
        progress = 0.42f,
        showReminderButton = true,
        onSeeMore = {},
        onSendReminder = {}
    )
}
