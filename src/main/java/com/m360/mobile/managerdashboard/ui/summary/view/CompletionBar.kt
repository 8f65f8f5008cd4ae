/*
 * Draws a 12dp rounded progress bar. A bordered, subtle track sits underneath, and a
 * success-coloured fill is stacked on top of it. The fill is clipped while drawing, so only the
 * leftmost progress fraction of it shows.
 */
package com.m360.mobile.managerdashboard.ui.summary.view

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.graphics.drawscope.clipRect
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.m360.android.design.compose.theme.M360Theme

/**
 * progress is a fraction of the bar's width, and its default of 1 draws a full bar.
 */
@Composable
fun CompletionBar(progress: Float = 1f) {
    Box(
        contentAlignment = Alignment.TopStart,
        modifier = Modifier,
    ) {
        // The track is declared first, so the fill box below paints over it.
        Box(
            Modifier
                .height(12.dp)
                .fillMaxWidth()
                .clip(RoundedCornerShape(8.dp))
                .background(M360Theme.colors.backgroundSurfaceSubtle)
                .border(1.dp, M360Theme.colors.borderNeutralDefault, RoundedCornerShape(8.dp)),
        )
        Box(
            modifier = Modifier
                .height(12.dp)
                .fillMaxWidth()
                .clip(RoundedCornerShape(8.dp))
                .drawWithContent {
                    // The clip keeps only the left part of the width. For example, with a width of
                    // 200px and a progress of 0.74, x runs from 0 to 148. drawContent includes the
                    // background applied later in the chain.
                    clipRect(right = size.width * progress) { this@drawWithContent.drawContent() }
                }
                .background(M360Theme.colors.backgroundSuccessDefault),
        )
    }
}

@Preview
@Composable
private fun CompletionBarPreview() {
    M360Theme {
        // No progress is passed here, so the preview shows a full bar.
        CompletionBar()
    }
}
