/*
 * Renders a bottom sheet whose header shows the model's title with a dismiss action, and whose
 * body cross-fades between an item list, an empty message and an error view according to the
 * model's content. Item taps, retries and dismissal go out through callbacks, so the screen holds
 * no state of its own beyond the animation. A preview renders sample models supplied by a
 * parameter provider.
 */
package com.m360.mobile.managerdashboard.ui.manageepathdashboard

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewParameter

import com.m360.android.design.compose.bottomsheet.BottomSheetGrabber
import com.m360.android.design.compose.bottomsheet.BottomSheetHeader
import com.m360.android.design.compose.bottomsheet.BottomSheetLayout
import com.m360.android.design.compose.preview.PreviewParams
import com.m360.android.design.extensions.accessibilityId
import com.m360.android.managerdashboard.R
import com.m360.mobile.managerdashboard.ui.common.ContentEmpty
import com.m360.mobile.managerdashboard.ui.common.ContentError
import com.m360.mobile.managerdashboard.ui.dashboard.view.ContentList

@Composable
fun ManageePathDashboardScreen(
    uiModel: ManageePathDashboardUiModel,
    onItem: (id: String) -> Unit,
    onDismiss: () -> Unit,
    onRetry: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The layout hands a modifier to the header, which gets the accessibility id, and a value to
    // the body, which becomes the animated container's modifier.
    BottomSheetLayout(
        header = { headerModifier ->
            BottomSheetGrabber()
            BottomSheetHeader(
                title = uiModel.title,
                onDismiss = onDismiss,
                modifier = headerModifier.accessibilityId("manageePathDashboardScreen")
            )
        },
        modifier = modifier
    ) { contentPadding ->
        AnimatedContent(
            targetState = uiModel,
            modifier = contentPadding,
            transitionSpec = { fadeIn() togetherWith fadeOut() },
            label = "ManageePathDashboardContentAnimation",
            // Only animate when the kind of content changes
            contentKey = remember(uiModel) { { model: ManageePathDashboardUiModel -> model.content::class } }
        ) { model ->
            when (val content = model.content) {
                is ManageePathDashboardUiModel.Items -> {
                    // Replacing one Items list with another swaps the list without a fade, because
                    // the content key is still the Items class.
                    ContentList(
                        items = content.items,
                        onItem = onItem
                    )
                }

                // Empty is a data object, so it is matched by equality rather than with is.
                ManageePathDashboardUiModel.Empty -> ContentEmpty(
                    description = stringResource(R.string.dashboard_managee_empty_description)
                )

                is ManageePathDashboardUiModel.Error -> {
                    // The error model and the retry callback pass through unchanged.
                    ContentError(content.error, onRetry)
                }
            }
        }
    }
}

/**
 * Each sample is a Pair of a Boolean and a model, drawn by the shared preview helper.
 */
@Preview
@Composable
private fun ManageePathDashboardPreview(
    @PreviewParameter(ManageePathDashboardModelProvider::class)
    data: PreviewParams.Data<Pair<Boolean, ManageePathDashboardUiModel>>,
) = ManageePathDashboardScreenPreview(data)
