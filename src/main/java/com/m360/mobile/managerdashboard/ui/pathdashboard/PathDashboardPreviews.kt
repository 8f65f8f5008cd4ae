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
 * The image uses an empty media id, so previews render without loading any real media.
 */
private val training = PathDashboardUiModel.Training(
    title = "Training that rocks",
    image = PathImage(MediaContent(Id(""), null, null)),
)

@Suppress("unused")
val default = PathDashboardUiModel.Content(
    infoCards = listOf(
        "64%" to "completion",
        "88%" to "average score",
        "23" to "enrolled",
    ),
    training = training,
    listItems = (0..10).map { defaultListItem },
    sheetItems = emptyList(),
)

/**
 * The remind button is disabled while loading, and info cards show dashes instead of numbers until
 * data arrives.
 */
@Suppress("unused")
val loading = PathDashboardUiModel.Content(
    infoCards = listOf(
        "-%" to "completion",
        "-%" to "average score",
        "-" to "enrolled",
    ),
    training = training,
    listItems = (0..39).map {
        // Every placeholder uses the circle image shape, so loading rows match the round avatars
        // expected in the loaded list.
        DashboardListItemUiModel.Loading(DashboardListItemUiModel.Content.Image.Shape.Circle)
    },
    sheetItems = emptyList(),
    isRemindButtonEnabled = false,
)

@Suppress("unused")
fun error() = PathDashboardUiModel.Error(
    infoCards = listOf(
        "-%" to "completion",
        "-%" to "average score",
        "-" to "enrolled",
    ),
    training = training,
    errorUiModel = ErrorUiModel.generic,
)

@Composable
internal fun PathDashboardScreenPreview(
    @PreviewParameter(PathDashboardModelProvider::class)
    data: PreviewParams.Data<Pair<PathDashboardUiModel, Boolean>>,
) {
    M360Theme {
        val value = data.value()
        Surface(Modifier.fillMaxSize()) {
            // The Boolean half of the pair drives isOneLevelDeep, so one provider can preview the
            // screen both as a root and as a nested destination.
            PathDashboardScreen(
                uiModel = value.first,
                upClick = {},
                onInfoCardsClick = {},
                onTrainingClick = {},
                myTeamClick = {},
                remindDeadlineButtonClick = {},
                isOneLevelDeep = value.second,
            )
        }
    }
}
