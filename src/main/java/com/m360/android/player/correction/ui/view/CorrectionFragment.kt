package com.m360.android.player.correction.ui.view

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
import com.m360.mobile.player.correction.ui.CorrectionUiModel

@Composable
private fun ButtonsView(
    content: CorrectionUiModel.Content,
    onSeeMyAnswer: () -> Unit,
    onNext: () -> Unit,
    onRetry: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Spacing is centered so a lone primary button still fills the row through its weight.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .background(M360Theme.colors.backgroundSurfacePlayer)
            .padding(16.dp),
        horizontalArrangement = Arrangement.spacedBy(
            8.dp,
            Alignment.CenterHorizontally
        ),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Retry shares the row with the primary button, each weighted 1f, so two buttons split the
        // width evenly.
        if (content.isRetryEnabled) {
            M360Button(
                onClick = onRetry,
                text = stringResource(R.string.retry),
                style = M360ButtonStyle.Secondary,
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f)
            )
        }

        // Exactly one primary button is always shown: see my answer while it is visible, otherwise
        // next.
        if (content.seeMyAnswerIsVisible) {
            M360Button(
                onClick = onSeeMyAnswer,
                text = stringResource(R.string.seeMyAnswer),
                style = M360ButtonStyle.Primary,
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f)
                    .accessibilityId("scrollDownButton")
            )
        } else {
            M360Button(
                onClick = onNext,
                text = stringResource(R.string.action_next),
                style = M360ButtonStyle.Primary,
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f)
                    .accessibilityId("nextButton")
            )
        }
    }
}
