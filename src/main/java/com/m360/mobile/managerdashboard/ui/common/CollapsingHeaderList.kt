/*
 * Forwards to ScrollingHeaderLayout, which does the layout and scroll handling, and renames the
 * parameters on the way. content receives the measured header height as a Float so the list can
 * offset its items. The header receives the list offset, and the sticky header only a Modifier.
 */
package com.m360.mobile.managerdashboard.ui.common

import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp

/**
 * A list under a header that scrolls away and a sticky header that slides in once it has gone;
 * gridCanScroll is derived from gridState by the caller.
 * The header only follows the scroll when the grid can scroll; headerPadding is the header's
 * starting height until it is measured.
 */
@Composable
internal fun CollapsingHeaderList(
    headerPadding: Dp,
    gridState: LazyStaggeredGridState,
    gridCanScroll: Boolean,
    header: @Composable (modifier: Modifier, listOffset: Float) -> Unit,
    stickyHeader: @Composable (modifier: Modifier) -> Unit,
    content: @Composable (headerHeight: Float) -> Unit,
    modifier: Modifier = Modifier,
) {
    // header becomes the initial header and stickyHeader the scrolled one; headerPadding becomes
    // headerHeight and gridCanScroll becomes nestedScroll.
    ScrollingHeaderLayout(
        scrollingLayout = content,
        initialHeader = header,
        scrolledHeader = stickyHeader,
        headerHeight = headerPadding,
        modifier = modifier,
        nestedScroll = gridCanScroll,
    )
}
