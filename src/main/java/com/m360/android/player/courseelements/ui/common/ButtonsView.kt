/*
 * Draws a full-width bar with up to two buttons, Retry and Next. Each button shows only when its
 * flag is true and calls the matching callback. When both show, equal weights split the width in
 * half with 8 dp between them. When only one shows, it fills the row.
 */
package com.m360.android.player.courseelements.ui.common

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.m360.android.design.compose.M360Button
import com.m360.android.design.compose.M360ButtonStyle
import com.m360.android.design.compose.theme.M360Theme
import com.m360.android.design.extensions.accessibilityId
import com.m360.android.player.R

@Composable
internal fun ButtonsView(
    showNext: Boolean,
    showRetry: Boolean,
    onNext: () -> Unit,
    onRetry: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The caller's modifier comes first, so its settings apply before the fill, background and 16
    // dp padding added here.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .background(M360Theme.colors.backgroundSurfacePlayer)
            .padding(16.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp, Alignment.CenterHorizontally),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Retry is emitted before Next, so it sits on the left in a left-to-right layout.
        if (showRetry) {
            M360Button(
                onClick = onRetry,
                text = stringResource(R.string.retry),
                style = M360ButtonStyle.Secondary,
                modifier = Modifier.fillMaxWidth().weight(1f)
            )
        }
        if (showNext) {
            M360Button(
                onClick = onNext,
                text = stringResource(R.string.action_next),
                style = M360ButtonStyle.Primary,
                modifier = Modifier.fillMaxWidth().weight(1f).accessibilityId("nextButton")
            )
        }
    }
}
