package com.m360.mobile.managerdashboard.ui.item.view

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.m360.android.managerdashboard.R
import com.m360.mobile.design.Colors
import com.m360.mobile.id.Id
import com.m360.mobile.managerdashboard.ui.item.DashboardListItemUiModel
import com.m360.mobile.media.core.entity.MediaContent

@AppPreviews
@Composable
private fun ImagePreview() = PreviewTheme {
    // Shared by every media-backed sample below. It has no remote and no local source.
    val mediaContent = MediaContent(
        entityId = Id(""),
        remote = null,
        local = null
    )

    // FlowRow wraps the samples onto further rows when they do not fit one row.
    FlowRow(
        modifier = Modifier.padding(16.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        Image(DashboardListItemUiModel.Content.Image.Icon(R.drawable.ic_clock))
        Image(DashboardListItemUiModel.Content.Image.Text("JUN 20"))
        Image(DashboardListItemUiModel.Content.Image.Illustration(mediaContent))
        // Second Illustration sample, overriding the default width and fallback colour.
        Image(
            DashboardListItemUiModel.Content.Image.Illustration(
                mediaContent,
                width = 8,
                fallBackColor = Colors.backgroundMediaBlue
            )
        )
        Image(DashboardListItemUiModel.Content.Image.Avatar(mediaContent))
    }
}
