/*
 * Shows a training's progress either as a percentage with a small bar or as a colored status label
 * with an optional icon. The public entry point picks the layout from the TrainingProgress
 * subtype, and each layout sets an accessibility id for lookup. Colors and type styles come from
 * M360Theme, so callers and previews must sit inside it.
 */
package com.m360.android.design.compose.training

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.LinearProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.m360.android.design.R
import com.m360.android.design.compose.theme.M360Theme
import com.m360.android.design.compose.theme.toCompose
import com.m360.android.design.extensions.accessibilityId
import com.m360.mobile.design.Colors
import com.m360.mobile.design.TrainingProgress
import java.text.NumberFormat

@Composable
public fun TrainingProgressView(progress: TrainingProgress) {
    // Only the Progress and Status subtypes draw anything; any other subtype falls to the else
    // branch and emits no UI at all.
    when (progress) {
        is TrainingProgress.Progress -> ProgressView(progress)
        is TrainingProgress.Status -> StatusView(progress)
        else -> Unit
    }
}

@Composable
private fun ProgressView(progress: TrainingProgress.Progress) {
    // The id embeds the raw percent, so percent 63 gives "training_progress_63".
    Row(
        modifier = Modifier.accessibilityId("training_progress_${progress.percent}"),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(4.dp)
    ) {
        // Percent is taken as 0 to 100 and divided by 100 because the percent formatter multiplies
        // by 100 itself: 63 becomes 0.63 and prints as 63% in the device locale's style.
        Text(
            text = NumberFormat.getPercentInstance().format(progress.percent.toFloat() / 100f),
            color = M360Theme.colors.onBackgroundBairro,
            style = M360Theme.typography.mediumCaptionBold
        )
        // The same 0 to 1 fraction fills the bar; clipping the 4dp-high bar with a 2dp radius
        // fully rounds its ends.
        LinearProgressIndicator(
            progress = progress.percent.toFloat() / 100f,
            modifier = Modifier
                .height(4.dp)
                .width(44.dp)
                .clip(RoundedCornerShape(2.dp)),
            color = M360Theme.colors.userProgress,
            backgroundColor = M360Theme.colors.backgroundGallery
        )
    }
}

@Composable
private fun StatusView(status: TrainingProgress.Status) {
    Row(
        modifier = Modifier.accessibilityId(status.accessibilityIdentifier),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(4.dp)
    ) {
        // The icon is an optional drawable id; when it is null only the text is shown.
        status.icon?.let {
            // The icon has no content description because the text beside it carries the status.
            Icon(
                painter = painterResource(id = it),
                contentDescription = null,
                modifier = Modifier
                    .height(20.dp)
                    .width(20.dp),
                tint = status.color.toCompose()
            )
        }
        // The label is uppercased, so "Done" shows as DONE, in the same color as the icon.
        Text(
            text = status.text.uppercase(),
            color = status.color.toCompose(),
            style = M360Theme.typography.mediumCaptionBold
        )
    }
}

@Preview(heightDp = 100)
@Composable
private fun PreviewProgress() {
    M360Theme {
        TrainingProgressView(
            progress = TrainingProgress.Progress(percent = 63)
        )
    }
}

@Preview(heightDp = 100)
@Composable
internal fun PreviewStatus() {
    M360Theme {
        TrainingProgressView(
            progress = TrainingProgress.Status(
                text = "Done",
                icon = R.drawable.ic_chapter_done_small,
                color = Colors.success,
                accessibilityIdentifier = "training_progress_done"
            )
        )
    }
}

@Preview(heightDp = 100)
@Composable
internal fun PreviewRetake() {
    M360Theme {
        // Passing a null icon shows the text-only branch.
        TrainingProgressView(
            progress = TrainingProgress.Status(
                text = "Retake needed",
                icon = null,
                color = Colors.warning,
                accessibilityIdentifier = "training_progress_retake"
            )
        )
    }
}
