/*
 * Renders a small rounded label with an optional leading icon, where the icon and text share one
 * content color over a background color. The preview shows a plain sample without an icon.
 */
package com.m360.mobile.managerdashboard.ui.item.view

import androidx.annotation.DrawableRes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import com.m360.android.design.compose.theme.M360Theme

@Composable
fun Chip(
    text: String,
    @DrawableRes iconRes: Int?,
    contentColor: Color,
    backgroundColor: Color,
    modifier: Modifier = Modifier,
) {
    // Clipping before the background makes the fill follow the rounded 16dp corners, and padding
    // after the background keeps the 8dp side margins inside the colored area.
    Row(
        modifier = modifier
            .clip(RoundedCornerShape(size = 16.dp))
            .background(backgroundColor)
            .padding(
                horizontal = 8.dp,
                vertical = 0.dp,
            ),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // A null iconRes skips both the icon and its 4dp spacer, so the text starts right after
        // the 8dp side padding.
        iconRes?.let {
            // A null contentDescription leaves the icon unlabeled, so the text alone describes the
            // chip.
            Icon(
                painter = painterResource(iconRes), contentDescription = null, modifier = Modifier.size(16.dp), tint = contentColor,
            )
            Spacer(Modifier.width(4.dp))
        }
        // The row has no vertical padding, so this 2dp padding above and below the text sets the
        // chip's height.
        Text(
            text = text,
            modifier = Modifier.padding(
                horizontal = 0.dp,
                vertical = 2.dp,
            ),
            color = contentColor,
            style = M360Theme.typography.mediumCaptionBold,
        )
    }
}

@Composable
fun ChipPreview() {
    M360Theme {
        Chip(
            text = "Chip",
            iconRes = null,
            contentColor = Color.White,
            backgroundColor = Color.Gray,
        )
    }
}
