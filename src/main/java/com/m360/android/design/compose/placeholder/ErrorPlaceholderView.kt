/*
 * Maps an ErrorUiModel onto PlaceholderView, passing its title, description, icon and action text
 * through unchanged and using the caller's onRetry as the retry handler. A light/dark preview
 * renders the generic error inside a Surface.
 */
package com.m360.android.design.compose.placeholder

import androidx.compose.foundation.layout.height
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.PreviewLightDark
import androidx.compose.ui.unit.dp

import com.m360.android.design.compose.theme.M360Theme
import com.m360.mobile.design.ErrorUiModel

@Composable
fun ErrorPlaceholderView(
    uiModel: ErrorUiModel,
    onRetry: () -> Unit,
    modifier: Modifier = Modifier
) = PlaceholderView(
    title = uiModel.title,
    description = uiModel.errorDescription,
    icon = uiModel.icon,
    modifier = modifier,
    retryAction = uiModel.actionText,
    onRetry = onRetry,
)

@PreviewLightDark
@Composable
private fun ErrorPlaceholderPreview() {
    M360Theme {
        Surface {
            // The fixed 400 dp height gives the placeholder a bounded area in the preview.
            ErrorPlaceholderView(
                uiModel = ErrorUiModel.generic,
                onRetry = { },
                modifier = Modifier.height(400.dp)
            )
        }
    }
}
