/*
 * Sample models and a preview composable for the managee path dashboard screen. The preview takes
 * a pair from a preview parameter provider and wraps the screen in the theme, a full-size surface
 * and a bottom sheet preview screen. The fixtures cover four states: loading placeholders, empty,
 * a list of identical path items, and a generic error. All of them share one title and a no-op
 * image.
 */
package com.m360.mobile.managerdashboard.ui.manageepathdashboard

import android.widget.ImageView
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.PreviewParameter
import com.m360.android.design.compose.bottomsheet.BottomSheetPreviewScreen
import com.m360.android.design.compose.preview.PreviewParams
import com.m360.android.design.compose.theme.M360Theme
import com.m360.mobile.design.Colors
import com.m360.mobile.design.ErrorUiModel
import com.m360.mobile.id.toId
import com.m360.mobile.managerdashboard.ui.item.DashboardListItemUiModel
import com.m360.mobile.media.core.entity.MediaContent
import com.m360.mobile.media.ui.MediaContentImage
import com.m360.mobile.util.ui.Drawables
import com.m360.mobile.util.ui.Image

@Composable
fun ManageePathDashboardScreenPreview(
    @PreviewParameter(ManageePathDashboardModelProvider::class) data: PreviewParams.Data<Pair<Boolean, ManageePathDashboardUiModel>>,
) = M360Theme {
    Surface(Modifier.fillMaxSize()) {
        // data.value() is called twice. The first element configures the bottom sheet preview and
        // the second is the screen model. The three callbacks are empty lambdas, so interactions
        // do nothing.
        BottomSheetPreviewScreen(data.value().first) {
            ManageePathDashboardScreen(data.value().second, {}, {}, {})
        }
    }
}

private const val title = "Jane Doe"
/**
 * The getter builds a new MediaContent on every read, and showInto draws nothing into the
 * ImageView, so previews never load a real image.
 */
private val image = object : MediaContentImage {
    override val mediaContent: MediaContent
        get() = MediaContent("".toId<Any>(), null, null)

    override fun showInto(imageView: ImageView, listener: Image.Listener?) {
    }
}

/**
 * Forty Loading placeholders fill the list.
 */
internal val loading: ManageePathDashboardUiModel =
    ManageePathDashboardUiModel(
        title = title,
        content = ManageePathDashboardUiModel.Items(List(40) { DashboardListItemUiModel.Loading() }),
    )

internal val empty: ManageePathDashboardUiModel =
    ManageePathDashboardUiModel(
        title = title,
        content = ManageePathDashboardUiModel.Empty,
    )

/**
 * Each call returns a new Content item with fixed values: 0% completion and score, a neutral "Not
 * started" tag and a warning-coloured clock tag.
 */
private fun training() = DashboardListItemUiModel.Content(
    id = "id",
    title = "The Test Path",
    image = DashboardListItemUiModel.Content.Image.Illustration(
        image.mediaContent,
        8,
        Colors.pathBackground,
    ),
    content = listOf(
        DashboardListItemUiModel.Content.ContentItem(
            highlight = "0%",
            content = "0% completion",
        ),
        DashboardListItemUiModel.Content.ContentItem(
            highlight = "0%",
            content = "0% score",
        ),
    ),
    tags = listOf(
        DashboardListItemUiModel.Content.Tag(
            icon = null,
            title = "Not started",
            foregroundColor = Colors.foregroundNeutralDefault,
            backgroundColor = Colors.backgroundNeutralSubtleDefault,
        ),
        DashboardListItemUiModel.Content.Tag(
            icon = Drawables.getRes("ic_clock"),
            title = "Ends in 16 days",
            foregroundColor = Colors.foregroundWarningDefault,
            backgroundColor = Colors.backgroundWarningSubtleDefault,
        ),
    ),
    isLeaf = true,
)

/**
 * Eleven copies of the training item share the same id "id".
 */
internal fun default(): ManageePathDashboardUiModel =
    ManageePathDashboardUiModel(
        title = title,
        content = ManageePathDashboardUiModel.Items(List(11) { training() }),
    )

/**
 * Wraps the shared generic error model.
 */
internal fun error(): ManageePathDashboardUiModel =
    ManageePathDashboardUiModel(
        title = title,
        content = ManageePathDashboardUiModel.Error(ErrorUiModel.generic),
    )
