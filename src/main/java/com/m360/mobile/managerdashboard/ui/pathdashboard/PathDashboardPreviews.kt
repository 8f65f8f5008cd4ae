/*
 * Builds sample dashboard states (a filled content state, a placeholder loading state and an error
 * state) plus a Compose preview that draws PathDashboardScreen with no-op callbacks. All three
 * states share one training header, so they differ only in stats and body. The preview takes its
 * model and a reminders flag as a pair from PathDashboardModelProvider.
 */
package com.m360.mobile.managerdashboard.ui.pathdashboard

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.PreviewParameter
import com.m360.android.design.compose.preview.PreviewParams
import com.m360.android.design.compose.theme.M360Theme
import com.m360.mobile.design.ErrorUiModel
import com.m360.mobile.id.Id
import com.m360.mobile.managerdashboard.ui.item.DashboardListItemUiModel
import com.m360.mobile.managerdashboard.ui.item.default as defaultListItem
import com.m360.mobile.media.core.entity.MediaContent
import com.m360.mobile.path.ui.image.PathImage

/**
 * Shared by every state, so the header looks the same in each preview.
 */
private val training = PathDashboardUiModel.Training(
    title = "Training that rocks",
    image = PathImage(MediaContent(Id<Any>(""), null, null)),
)

/**
 * The range 0..10 is inclusive, so the list shows 11 copies of the same default item.
 */
@Suppress("unused")
val default = PathDashboardUiModel.Content(
    stats = listOf(
        "64%" to "completion",
        "88%" to "average score",
        "23" to "enrolled",
    ),
    training = training,
    items = (0..10).map { defaultListItem },
    reminders = emptyList(),
)

/**
 * Dash placeholders stand in for the stats, 0..39 gives 40 loading rows, and sending is turned
 * off.
 */
@Suppress("unused")
val loading = PathDashboardUiModel.Content(
    stats = listOf(
        "-%" to "completion",
        "-%" to "average score",
        "-" to "enrolled",
    ),
    training = training,
    items = (0..39).map {
        DashboardListItemUiModel.Loading(DashboardListItemUiModel.Content.Image.Shape.Circle)
    },
    reminders = emptyList(),
    isSendEnabled = false,
)

/**
 * Being a function, each call builds a fresh Error model, with the generic error in place of items
 * and reminders.
 */
@Suppress("unused")
fun error() = PathDashboardUiModel.Error(
    stats = listOf(
        "-%" to "completion",
        "-%" to "average score",
        "-" to "enrolled",
    ),
    training = training,
    error = ErrorUiModel.generic,
)

/**
 * The preview renders once for each value the provider yields.
 */
@Composable
internal fun PathDashboardScreenPreview(
    @PreviewParameter(PathDashboardModelProvider::class)
    data: PreviewParams.Data<Pair<PathDashboardUiModel, Boolean>>,
) {
    M360Theme {
        val value = data.value()
        // The surface fills the whole preview area, so the screen is drawn at full size.
        Surface(Modifier.fillMaxSize()) {
            // The Boolean half of the pair opens the reminders sheet at first, so one provider can
            // preview the screen with and without it.
            PathDashboardScreen(
                uiModel = value.first,
                onBack = {},
                onRetry = {},
                onItem = {},
                onSearchQuery = {},
                onSendReminders = {},
                showReminders = value.second,
            )
        }
    }
}
