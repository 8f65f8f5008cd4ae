/*
 * Renders the body under the collapsing header as a composable function object that takes the
 * header height in pixels. Content models show the item grid with search, padded by the header
 * height so the first rows start below it. Error models show the error view with a retry action,
 * pushed down by the same amount and filling the remaining height.
 */
package com.m360.mobile.managerdashboard.ui.pathdashboard

import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import com.m360.mobile.managerdashboard.ui.common.ContentError
import com.m360.mobile.managerdashboard.ui.dashboard.view.ContentList
import com.m360.mobile.managerdashboard.ui.pathdashboard.PathDashboardUiModel.Content
import com.m360.mobile.managerdashboard.ui.pathdashboard.PathDashboardUiModel.Error

internal class ContentBodyLambda(
    private val uiModel: PathDashboardUiModel,
    private val onItem: (id: String) -> Unit,
    private val onSearchQuery: (String) -> Unit,
    private val gridState: LazyStaggeredGridState,
    private val onRetry: () -> Unit
) : @Composable (Float) -> Unit {
    @Composable
    override fun invoke(headerHeight: Float) {
        val density = LocalDensity.current
        // Converts pixels to dp only when the header height changes; at density 2.0, a 300f header
        // gives 150.dp.
        val headerHeightDp = remember(headerHeight) { with(density) { headerHeight.toDp() } }

        when (val model = uiModel) {
            is Content -> {
                ContentList(model.items, onItem, onSearchQuery = onSearchQuery, extraContentPadding = headerHeightDp, state = gridState)
            }
            is Error -> ContentError(
                error = model.error,
                onRetry = onRetry,
                modifier = Modifier.padding(top = headerHeightDp).fillMaxHeight()
            )
        }
    }
}
