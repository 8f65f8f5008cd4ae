/*
 * Shows an error placeholder centered within the full available width, using the same layout as
 * the empty state. The caller's modifier sizes the outer Box, while the inner ErrorPlaceholderView
 * is capped at LocalMaxElementWidth and padded 32dp horizontally. The ErrorUiModel and retry
 * callback are passed straight through, so the placeholder's content comes from the model.
 */
package com.m360.mobile.managerdashboard.ui.common

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.m360.android.design.compose.placeholder.ErrorPlaceholderView
import com.m360.android.design.compose.theme.LocalMaxElementWidth
import com.m360.android.design.compose.theme.M360Theme
import com.m360.mobile.design.ErrorUiModel

@Composable
fun ContentError(
    error: ErrorUiModel,
    onRetry: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Box(
        modifier = modifier.fillMaxWidth(),
        contentAlignment = Alignment.Center,
    ) {
        ErrorPlaceholderView(
            uiModel = error,
            onRetry = onRetry,
            modifier = Modifier
                .widthIn(max = LocalMaxElementWidth.current)
                .padding(horizontal = 32.dp)
        )
    }
}

@Preview(showBackground = true)
@Composable
private fun ContentErrorPreview() {
    M360Theme {
        // The preview renders the network-error model with a retry callback that does nothing,
        // inside M360Theme.
        ContentError(
            error = ErrorUiModel.networkError(),
            onRetry = {}
        )
    }
}
