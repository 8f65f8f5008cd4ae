/*
 * Loading layout of a dashboard row, declared on RowScope so that it can only be placed inside a
 * Row. The image placeholder is a 48dp square clipped to the shape that mapShape returns for the
 * model shape. It is followed by an 8dp gap and a text column that takes the rest of the width.
 */
package com.m360.mobile.managerdashboard.ui.item.view

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import com.m360.mobile.managerdashboard.ui.item.DashboardListItemUiModel

/**
 * Placeholder row while a dashboard item loads: a shimmering image of the shape the item will
 * have, then shimmering lines in place of the title and content.
 */
@Composable
internal fun RowScope.Loading(shape: DashboardListItemUiModel.Content.Image.Shape) {
    // size comes before clip, so the clip shape is applied to the 48dp box.
    Shimmer(Modifier.size(48.dp).clip(mapShape(shape)))
    Spacer(Modifier.width(8.dp))
    // weight(1f) gives the column all the width left after the image and the spacer.
    Column(Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        Shimmer(Modifier.fillMaxWidth())
        // 60% of the column's width, so the second line is shorter than the first.
        Shimmer(Modifier.fillMaxWidth(0.6f))
    }
}
