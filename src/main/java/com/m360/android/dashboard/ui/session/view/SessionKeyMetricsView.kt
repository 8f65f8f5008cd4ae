/*
 * Draws a card that summarizes a session with two fractions, average progress and average score,
 * and a button that forwards a click to the caller. SessionKeyMetricsView takes both values and
 * passes the same pair to Graph, which draws them as nested rings, and to KeyMetrics, which prints
 * them as rounded percentages, so the rings and numbers always come from the same inputs. The
 * progress value uses the sessionProgress color and the score uses sessionScore in both places, so
 * a ring matches its label. No state is held; every value comes in through the parameters.
 */
package com.m360.android.dashboard.ui.session.view

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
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
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.m360.android.dashboard.R
import com.m360.android.design.compose.M360Button
import com.m360.android.design.compose.M360ButtonStyle
import com.m360.android.design.compose.M360CircularProgressIndicator
import com.m360.android.design.compose.theme.M360Theme
import kotlin.math.roundToInt

/**
 * Both averages are expected as fractions where 1.0 means 100 percent. The caller's modifier comes
 * first, and full width is added after it.
 */
@Composable
fun SessionKeyMetricsView(
    averageProgress: Float,
    averageScore: Float,
    onUserBreakdown: () -> Unit,
    modifier: Modifier = Modifier
) {
    Card(
        modifier = modifier.fillMaxWidth(),
        shape = RoundedCornerShape(8.dp),
        backgroundColor = M360Theme.colors.backgroundWhite,
    ) {
        Column(
            modifier = Modifier.padding(24.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Title()
            Spacer(modifier = Modifier.height(24.dp))
            // Graph and KeyMetrics get the same pair, so each ring and its percentage label show
            // one value.
            Graph(averageProgress = averageProgress, averageScore = averageScore)
            Spacer(modifier = Modifier.height(16.dp))
            KeyMetrics(averageProgress = averageProgress, averageScore = averageScore)
            Spacer(modifier = Modifier.height(40.dp))
            ActionButton(onUserBreakdown = onUserBreakdown)
        }
    }
}

@Composable
private fun Title() {
    Text(
        text = stringResource(id = R.string.key_metrics),
        color = M360Theme.colors.onBackgroundNight,
        style = M360Theme.typography.smallTitle
    )
}

/**
 * The outer ring is 104dp wide with a 6dp stroke, so its inner edge sits at a radius of 46dp. The
 * inner ring is 72dp wide, with a radius of 36dp, which leaves a 10dp gap so the strokes never
 * overlap.
 */
@Composable
private fun Graph(
    averageProgress: Float,
    averageScore: Float
) {
    // Two concentric rings: progress outside, score inside
    Box(contentAlignment = Alignment.Center) {
        M360CircularProgressIndicator(
            progress = averageProgress,
            modifier = Modifier.size(104.dp),
            color = M360Theme.colors.sessionProgress,
            strokeWidth = 6.dp
        )
        M360CircularProgressIndicator(
            progress = averageScore,
            modifier = Modifier.size(72.dp),
            color = M360Theme.colors.sessionScore,
            strokeWidth = 6.dp
        )
    }
}

@Composable
private fun KeyMetrics(
    averageProgress: Float,
    averageScore: Float
) {
    Row(
        verticalAlignment = Alignment.Top,
        horizontalArrangement = Arrangement.Start
    ) {
        KeyMetric(
            label = stringResource(R.string.average_progress),
            progress = averageProgress,
            color = M360Theme.colors.sessionProgress
        )
        Spacer(modifier = Modifier.width(72.dp))
        KeyMetric(
            label = stringResource(R.string.average_score),
            progress = averageScore,
            color = M360Theme.colors.sessionScore
        )
    }
}

/**
 * The fraction is scaled to a whole percent before it is formatted into R.string.percent. For
 * example, 0.88f becomes 88.0, which rounds to 88. A NaN input makes roundToInt throw.
 */
@Composable
private fun KeyMetric(
    label: String,
    progress: Float,
    color: Color
) {
    Column(horizontalAlignment = Alignment.CenterHorizontally) {
        Text(
            text = stringResource(R.string.percent, (100 * progress).roundToInt()),
            color = color,
            style = M360Theme.typography.smallTitle
        )
        // Centered alignment keeps a wrapped label lined up under its number.
        Text(
            text = label,
            color = M360Theme.colors.onBackgroundStar,
            textAlign = TextAlign.Center,
            style = M360Theme.typography.mediumCaptionRegular
        )
    }
}

@Composable
private fun ActionButton(onUserBreakdown: () -> Unit) {
    // The click is passed straight to the caller's callback, with no handling here.
    M360Button(
        onClick = onUserBreakdown,
        text = stringResource(R.string.user_breakdown),
        style = M360ButtonStyle.Tertiary
    )
}

/**
 * The preview uses 0.60f and 0.88f, which give the labels 60 and 88 and an inner ring that is
 * fuller than the outer one.
 */
@Preview
@Composable
private fun SessionKeyMetricsPreview() {
    M360Theme {
        SessionKeyMetricsView(
            averageProgress = 0.60f,
            averageScore = 0.88f,
            onUserBreakdown = { }
        )
    }
}
