package com.m360.android.dashboard.ui.mysessions.view

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.tooling.preview.Preview

/**
 * Preview only, with fixed texts; the image URL is plain text, so no image loads.
 */
@Preview
@Composable
private fun SessionViewPreview() {
    val endIn = buildAnnotatedString {
        append("Ending in 2 months")
    }
    val toScheduleReminder = buildAnnotatedString {
        append("15 learners to revive")
    }
    SessionView(
        endIn = endIn,
        imageUrl = "Session to learn everything",
        toScheduleReminder = toScheduleReminder,
        completed = 0.42f,
        inTime = true,
        onClick = {},
        onRemindLearnersClick = {}
    )
}
