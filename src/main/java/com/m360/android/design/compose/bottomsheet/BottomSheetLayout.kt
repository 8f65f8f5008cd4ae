/*
 * Compose layouts for bottom sheet bodies, plus a preview helper that shows a sheet over a dimmed
 * screen.
 */
package com.m360.android.design.compose.bottomsheet

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.m360.android.design.compose.theme.M360Theme

/**
 * The body of a bottom sheet: its header on top, padded like the sheet's sides, then the content,
 * which takes the height left to it.
 */
@Composable
fun BottomSheetLayout(
    header: @Composable ColumnScope.(Modifier) -> Unit,
    modifier: Modifier = Modifier,
    content: @Composable ColumnScope.(Modifier) -> Unit,
) {
    Column(modifier = modifier.fillMaxWidth()) {
        // The padding is handed to the header as a modifier, so it applies only where the header
        // uses it.
        header(Modifier.padding(horizontal = 16.dp))
        // With fill false, the content may be shorter than the space left but never taller, so the
        // header stays in view when the content is long.
        content(Modifier.weight(1f, fill = false))
    }
}

/**
 * For previews: the content as a sheet over a dimmed screen when isSheetShown, else the content
 * alone.
 */
@Composable
fun BottomSheetPreviewScreen(isSheetShown: Boolean, content: @Composable () -> Unit) {
    if (!isSheetShown) {
        content()
        return
    }
    // A full-screen scrim of black at 32% alpha, with the sheet pinned to its bottom.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.Black.copy(alpha = 0.32f)),
        contentAlignment = Alignment.BottomCenter,
    ) {
        // Only the top corners are rounded, filled with the theme's surface color.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .background(
                    color = M360Theme.colors.backgroundSurfaceDefault,
                    shape = RoundedCornerShape(topStart = 12.dp, topEnd = 12.dp),
                ),
        ) {
            content()
        }
    }
}
