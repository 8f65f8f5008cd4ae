/*
 * Compose helpers for the manager dashboard: one derives whether a staggered grid holds more
 * content than fits on screen, and the other picks a user avatar painter that falls back to a
 * bundled drawable.
 */
package com.m360.mobile.managerdashboard.ui.common

import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.res.painterResource
import coil3.request.error
import coil3.request.fallback
import coil3.request.placeholder
import com.m360.android.managerdashboard.R
import com.m360.mobile.media.core.entity.MediaContent
import com.m360.mobile.media.ui.image.rememberMediaContentPainter

@Composable
internal fun rememberGridCanScroll(
    index: Int,
    gridState: LazyStaggeredGridState
) = remember(index) {
    // The derived state re-evaluates when the grid's layout reads change, and is rebuilt only when
    // index changes; gridState is not a remember key.
    derivedStateOf {
        val lastVisibleItem = gridState.layoutInfo.visibleItemsInfo.lastOrNull()
        // False only when the first item is at the top and the last visible item is the one at
        // index, e.g. index 4 with items 0 to 4 all shown; an empty grid yields null, which counts
        // as scrollable.
        gridState.firstVisibleItemIndex > 0 || lastVisibleItem?.index != index
    }
}

@Composable
internal fun rememberUserImagePainter(
    mediaContent: MediaContent,
): Painter {
    // Previews cannot load remote images, so a static drawable is shown instead
    return if (LocalInspectionMode.current) {
        painterResource(R.drawable.ic_user)
    } else {
        // Loading, failed and missing images all show the same user drawable.
        rememberMediaContentPainter(mediaContent) {
            placeholder(R.drawable.ic_user)
            error(R.drawable.ic_user)
            fallback(R.drawable.ic_user)
        }
    }
}
