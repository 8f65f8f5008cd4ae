/*
 * Renders a centered empty-state placeholder for dashboard screens, built from a full-width Box
 * that holds a single PlaceholderView. The caller's modifier applies to the Box, while the
 * placeholder gets its own width cap from LocalMaxElementWidth plus 32dp horizontal padding, which
 * keeps it centered and bounded on wide screens. The optional action label and callback are passed
 * to the placeholder's retry slot.
 */
package com.m360.mobile.managerdashboard.ui.common

import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.m360.android.design.compose.placeholder.PlaceholderView
import com.m360.android.design.compose.theme.LocalMaxElementWidth
import com.m360.android.design.compose.theme.M360Theme
import com.m360.android.managerdashboard.R

/**
 * Only description is required. Title and icon fall back to module resources resolved during
 * composition, and onAction does nothing unless the caller supplies it.
 */
@Composable
fun ContentEmpty(
    description: String,
    modifier: Modifier = Modifier,
    actionLabel: String? = null,
    onAction: () -> Unit = {},
    title: String = stringResource(R.string.dashboard_empty_title),
    @DrawableRes icon: Int = R.drawable.ic_book,
) {
    Box(
        modifier = modifier.fillMaxWidth(),
        contentAlignment = Alignment.Center,
    ) {
        PlaceholderView(
            title = title,
            description = description,
            icon = icon,
            retryAction = actionLabel,
            onRetry = onAction,
            modifier = Modifier
                .widthIn(max = LocalMaxElementWidth.current)
                .padding(horizontal = 32.dp)
        )
    }
}

@Preview(showBackground = true)
@Composable
private fun ContentEmptyPreview() {
    M360Theme {
        ContentEmpty(
            description = "No sessions scheduled for this course yet."
        )
    }
}
