/*
 * Builds the search screen in Compose: a search bar at the top, a filter and sort option row under
 * it, then content supplied by the caller. SearchLayout keeps no state of its own. The query and
 * filterCount come from SearchUiModel, and every user action goes out through the lambdas passed
 * in. The filter count becomes a small badge drawn over the filter button. Full-size centered
 * boxes hold the empty, error and loading placeholders, and a preview renders the layout with
 * no-op callbacks for each model from SearchUiModelProvider.
 */
package com.m360.android.search.ui.main.view.searchViews

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Button
import androidx.compose.material.Icon
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.unit.dp

import com.m360.android.search.R
import com.m360.android.design.compose.SearchBar
import com.m360.android.design.compose.placeholder.ErrorPlaceholderView
import com.m360.android.design.compose.placeholder.LoadingView
import com.m360.android.design.compose.placeholder.PlaceholderView
import com.m360.android.design.compose.theme.M360Theme
import com.m360.android.design.extensions.accessibilityId
import com.m360.mobile.design.ErrorUiModel
import com.m360.mobile.search.ui.main.SearchUiModel

/**
 * The content lambda runs last in the column, so anything it emits sits below the option bar and
 * takes whatever height is left.
 */
@Composable
fun SearchLayout(
    uiModel: SearchUiModel,
    onSearchQueryChanged: (String) -> Unit,
    onSearchButtonClicked: (String) -> Unit,
    onFilter: () -> Unit,
    onSort: () -> Unit,
    onFocus: (() -> Unit)?,
    onClear: () -> Unit,
    modifier: Modifier = Modifier,
    content: @Composable ColumnScope.() -> Unit,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Arguments go in by position, so their order must match SearchBar's parameters.
        // onSearchQueryChanged and onSearchButtonClicked are both (String) -> Unit, so swapping
        // them would still compile.
        SearchBar(
            uiModel.query,
            onSearchQueryChanged,
            onSearchButtonClicked,
            onFocus,
            onClear
        )
        Spacer(modifier = Modifier.height(14.dp))
        // The two padding calls add up to 8dp on the left and right and 6dp at the bottom, outside
        // the 44dp-tall buttons.
        SearchOptionBar(
            onFilter = onFilter,
            onSort = onSort,
            modifier = Modifier
                .padding(horizontal = 8.dp)
                .padding(bottom = 6.dp),
            filterCount = uiModel.filterCount
        )

        content()
    }
}

@Composable
private fun SearchOptionBar(
    onFilter: () -> Unit,
    onSort: () -> Unit,
    modifier: Modifier = Modifier,
    filterCount: Int = 0
) {
    Row(
        modifier = modifier
    ) {
        // A filterCount of 3 gives the badge text "3". A count of 0 or any negative value gives
        // null, so no badge is drawn.
        SearchOptionButton(
            title = stringResource(id = R.string.filter_button_title),
            painter = painterResource(id = R.drawable.filter_icon),
            modifier = Modifier.accessibilityId("filter_button"),
            badge = if (filterCount > 0) filterCount.toString() else null, // badge only shown for active filters
            onClick = onFilter
        )
        SearchOptionButton(
            title = stringResource(id = R.string.sort_button_title),
            painter = painterResource(id = R.drawable.sort_icon),
            modifier = Modifier.accessibilityId("sort_button"),
            onClick = onSort
        )
    }
}

/**
 * The outer Box is 44dp tall and the 32dp button is centered in it, which leaves 6dp above and 6dp
 * below. That free band at the top is where the badge can sit. The badge is emitted after the Row,
 * so it is drawn on top of the button.
 */
@Composable
private fun SearchOptionButton(
    title: String,
    painter: Painter,
    modifier: Modifier = Modifier,
    badge: String? = null,
    onClick: () -> Unit
) {
    Box(
        modifier = modifier.height(44.dp),
        contentAlignment = Alignment.CenterEnd
    ) {
        Row {
            Spacer(modifier = Modifier.width(4.dp))
            // The transparent background and zero elevation for both resting and pressed states
            // leave only the 1dp outline visible. The 8dp content padding applies on all four
            // sides of the icon and text.
            Button(
                modifier = Modifier.height(32.dp),
                contentPadding = PaddingValues(8.dp),
                shape = RoundedCornerShape(8.dp),
                border = BorderStroke(1.dp, M360Theme.colors.buttonPrimaryDisabled),
                colors = ButtonDefaults.buttonColors(
                    backgroundColor = Color.Transparent,
                ),
                elevation = ButtonDefaults.elevation(
                    defaultElevation = 0.dp,
                    pressedElevation = 0.dp
                ),
                onClick = onClick
            ) {
                // contentDescription reuses the visible title, so the icon is announced with the
                // same words as the label beside it.
                Icon(
                    painter = painter,
                    contentDescription = title,
                    modifier = Modifier.padding(end = 8.dp),
                    tint = M360Theme.colors.onBackgroundStar
                )
                Text(
                    text = title,
                    color = M360Theme.colors.onBackgroundStar,
                    style = M360Theme.typography.mediumCaptionRegular
                )
            }
            Spacer(modifier = Modifier.width(4.dp))
        }

        // This inner box has the same 44dp height and is aligned TopEnd, so the 16dp badge covers
        // the top 0 to 16dp while the button spans 6 to 38dp. The badge therefore overlaps the
        // button's top 10dp. Horizontally it spans the 4dp trailing spacer plus the button's last
        // 12dp.
        if (badge != null) {
            Box(
                modifier = Modifier.height(44.dp),
                contentAlignment = Alignment.TopEnd
            ) {
                // Clipping a 16dp square to 8dp corners makes a circle. The clip comes before
                // background so that the fill is clipped too.
                Box(
                    modifier = Modifier
                        .clip(RoundedCornerShape(8.dp))
                        .background(M360Theme.colors.highlight)
                        .size(16.dp),
                    contentAlignment = Alignment.Center
                ) {
                    Text(
                        text = badge,
                        color = M360Theme.colors.backgroundWhite,
                        style = M360Theme.typography.smallCaption,
                        textAlign = TextAlign.Center
                    )
                }
            }
        }
    }
}

/**
 * Because of the ColumnScope receiver, this view can only be called inside a column, such as
 * SearchLayout's content slot. The query is inserted into the title format string.
 */
@Composable
fun ColumnScope.SearchEmptyView(
    query: String,
    modifier: Modifier = Modifier,
) {
    Box(
        modifier = modifier.fillMaxSize(),
        contentAlignment = Alignment.Center
    ) {
        PlaceholderView(
            title = stringResource(R.string.search_v2_empty_title_format, query),
            description = stringResource(R.string.search_v2_empty_subtitle),
            icon = R.drawable.empty_search_icon,
        )
    }
}

/**
 * The box fills whatever space its caller gives it and centers the error placeholder. onRetry is
 * passed through unchanged.
 */
@Composable
fun SearchErrorView(uiModel: ErrorUiModel, modifier: Modifier = Modifier, onRetry: () -> Unit) {
    Box(
        modifier = modifier.fillMaxSize(),
        contentAlignment = Alignment.Center
    ) {
        ErrorPlaceholderView(uiModel, onRetry)
    }
}

/**
 * This uses the same full-size centered box as the empty and error views, so switching between
 * these states keeps the placeholder in the same place.
 */
@Composable
fun SearchLoadingView(modifier: Modifier = Modifier) {
    Box(
        modifier = modifier.fillMaxSize(),
        contentAlignment = Alignment.Center
    ) {
        LoadingView()
    }
}

@Preview("SearchEmptyView")
@Composable
private fun SearchEmptyViewPreview() {
    M360Theme {

    }
}

/**
 * The preview renders once for each model that SearchUiModelProvider supplies. Each no-op callback
 * is wrapped in remember, so the same lambda instance is reused across recompositions. The
 * trailing content is empty, so only the bar and the option row are shown.
 */
@Preview("SearchLayout")
@Composable
private fun SearchLayoutPreview(
    @PreviewParameter(SearchUiModelProvider::class)
    model: SearchUiModel
) {
    M360Theme {
        Surface {
            val onSearchQueryChanged = remember { { _: String -> } }
            val onSearchButtonClicked = remember { { _: String -> } }
            val onFilter = remember { {} }
            val onSort = remember { {} }
            val onFocus = remember { {} }
            val onClear = remember { {} }

            SearchLayout(
                model,
                onSearchQueryChanged,
                onSearchButtonClicked,
                onFilter,
                onSort,
                onFocus,
                onClear
            ) {

            }
        }
    }
}

@Preview("SearchLayout Without Back Icon")
@Composable
private fun SearchLayoutPreviewWithoutBackIcon() {
    M360Theme {

    }
}
