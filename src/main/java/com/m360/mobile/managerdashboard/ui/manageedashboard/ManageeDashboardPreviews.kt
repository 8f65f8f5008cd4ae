/*
 * Builds sample manager-dashboard states and renders them in a Compose preview. Every sample
 * shares one managee whose image is a no-op stub, so previews never load real media. The loading,
 * empty, default and error values differ only in their content. ManageeDashboardScreenPreview
 * wraps ManageeDashboardScreen in M360Theme and a full-size Surface, passing it whichever model
 * the ManageeDashboardModelProvider parameter yields.
 */
package com.m360.mobile.managerdashboard.ui.manageedashboard

import android.widget.ImageView
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.PreviewParameter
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

/**
 * The getter builds a new MediaContent on every read, and showInto draws nothing, so the screen
 * lays out its images without fetching anything.
 */
private val image = object : MediaContentImage {
    override val mediaContent: MediaContent
        get() = MediaContent("".toId<Any>(), null, null)

    override fun showInto(imageView: ImageView, listener: Image.Listener?) {
    }
}

/**
 * This one header model is reused by all four samples, so only the content varies between them.
 */
private val managee = ManageeDashboardUiModel.Managee("Sam Example", "Product Designer", image)

/**
 * The range 0..39 is inclusive, so this gives 40 placeholder rows, enough to fill and scroll the
 * screen.
 */
internal val loading = ManageeDashboardUiModel(
    managee = managee,
    content = ManageeDashboardUiModel.Items(
        items = (0..39).map { DashboardListItemUiModel.Loading() },
    ),
)

internal val empty = ManageeDashboardUiModel(
    managee = managee,
    content = ManageeDashboardUiModel.Empty,
)

/**
 * This is a function rather than a val, so each call returns a new but equal row, all sharing the
 * id "id".
 */
private fun training() = DashboardListItemUiModel.Content(
    id = "id",
    title = "The Test Path",
    image = DashboardListItemUiModel.Content.Image.Illustration(
        mediaContent = image.mediaContent,
        padding = 8,
        backgroundColor = Colors.pathBackground,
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
)

/**
 * The range 0..10 is inclusive, so this produces 11 identical training rows.
 */
internal fun default() = ManageeDashboardUiModel(
    managee = managee,
    content = ManageeDashboardUiModel.Items(
        items = (0..10).map { training() },
    )
)

internal fun error() = ManageeDashboardUiModel(
    managee = managee,
    content = ManageeDashboardUiModel.Error(ErrorUiModel.generic),
)

@Composable
internal fun ManageeDashboardScreenPreview(
    @PreviewParameter(ManageeDashboardModelProvider::class) data: PreviewParams.Data<ManageeDashboardUiModel>,
) = M360Theme {
    Surface(
        modifier = Modifier.fillMaxSize(),
    ) {
        // The callbacks are empty, so taps in the preview do nothing.
        ManageeDashboardScreen(
            uiModel = data.value(),
            onBack = {},
            onRetry = {},
            onItem = {},
        )
    }
}
