/*
 * Renders a managee's dashboard: a header that collapses into a sticky bar, above either a
 * staggered grid of items, an empty message or an error view, chosen from the model's content. The
 * screen creates one grid state and uses it twice: once to judge whether the grid can scroll,
 * which drives the header's nested scrolling, and once to drive the item list. ListLayout receives
 * onRetry as its refresh callback and hands the model down. ScrollingHeaderLayout supplies the
 * header height in pixels, which becomes the top padding of every content variant.
 */
package com.m360.mobile.managerdashboard.ui.manageedashboard

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.staggeredgrid.rememberLazyStaggeredGridState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.unit.dp

import com.m360.android.design.compose.preview.PreviewParams
import com.m360.android.managerdashboard.R
import com.m360.mobile.managerdashboard.ui.common.ContentEmpty
import com.m360.mobile.managerdashboard.ui.common.ContentError
import com.m360.mobile.managerdashboard.ui.common.ListLayout
import com.m360.mobile.managerdashboard.ui.common.ScrollingHeaderLayout
import com.m360.mobile.managerdashboard.ui.common.rememberGridCanScroll
import com.m360.mobile.managerdashboard.ui.dashboard.view.ContentList
import com.m360.mobile.managerdashboard.ui.manageedashboard.view.Header
import com.m360.mobile.managerdashboard.ui.pathdashboard.view.StickyHeader

@Composable
fun ManageeDashboardScreen(
    uiModel: ManageeDashboardUiModel,
    onBack: () -> Unit,
    onRetry: () -> Unit,
    onItem: (String) -> Unit,
    modifier: Modifier = Modifier,
) {
    Box {
        // Created outside ListLayout so the same state object reaches both rememberGridCanScroll
        // and ContentList.
        val gridState = rememberLazyStaggeredGridState()
        // The last item index is -1 unless the content is Items, so the scroll check sees no items
        // for the empty and error views.
        val gridCanScroll by rememberGridCanScroll(rememberLastItemIndex(uiModel), gridState)
        // Each content variant below is padded by the header height, so its top starts underneath
        // the 140 dp header.
        ListLayout(
            onRefresh = onRetry,
            model = uiModel,
        ) { model ->
            ScrollingHeaderLayout(
                scrolledHeader = {
                    StickyHeader(
                        label = model.managee.title,
                        emitter = "manageeDashboardScreen",
                        onBack = onBack,
                        modifier = it,
                    )
                },
                initialHeader = { headerModifier, _ ->
                    Header(
                        title = model.managee.title,
                        subtitle = model.managee.subtitle,
                        mediaContent = model.managee.image.mediaContent,
                        onBack = onBack,
                        modifier = headerModifier,
                    )
                },
                headerHeight = 140.dp,
                modifier = modifier,
                nestedScroll = gridCanScroll,
                scrollingLayout = { headerHeightPx ->
                    // The header height is given in pixels; the content is padded by it in dp.
                    val density = LocalDensity.current
                    val topPadding = remember(headerHeightPx) { with(density) { headerHeightPx.toDp() } }
                    when (val content = model.content) {
                        is ManageeDashboardUiModel.Items -> ContentList(
                            items = content.items,
                            onItem = onItem,
                            extraContentPadding = topPadding,
                            state = gridState,
                        )
                        // Empty is matched by equality rather than with is, so it is a single
                        // object case with no data of its own.
                        ManageeDashboardUiModel.Empty -> ContentEmpty(
                            stringResource(R.string.dashboard_managee_empty_description),
                            Modifier
                                .padding(top = topPadding)
                                .fillMaxHeight(),
                        )
                        is ManageeDashboardUiModel.Error -> ContentError(
                            content.error,
                            onRetry,
                            Modifier
                                .padding(top = topPadding)
                                .fillMaxHeight(),
                        )
                    }
                },
            )
        }
    }
}

/**
 * Reads the index straight from the model on every call, without caching.
 */
@Composable
private fun rememberLastItemIndex(model: ManageeDashboardUiModel): Int {
    // For example, three items give 2, an empty Items list gives -1, and Empty or Error also fall
    // back to -1.
    return (model.content as? ManageeDashboardUiModel.Items)?.items?.lastIndex ?: -1
}

/**
 * Renders the screen once for each ManageeDashboardModelProvider value.
 */
@Composable
private fun SmallPhonePreview(@PreviewParameter(ManageeDashboardModelProvider::class) data: PreviewParams.Data<ManageeDashboardUiModel>) {
    // Hands the preview data to the shared preview wrapper, which renders the screen.
    ManageeDashboardScreenPreview(data)
}
