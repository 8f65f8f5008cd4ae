/*
 * Shows a pull-to-refresh list of open questions, each rendered as a cell with a user portrait,
 * name, title and optional result icon. The caller owns the refreshing flag, the items and the
 * scroll state. The pull-refresh state turns drag gestures into onRefresh calls, and the indicator
 * is drawn over the top of the list. While refreshing is true the list has no content, so only the
 * indicator is visible. A themed preview renders three sample items.
 */
package com.m360.android.validations.list

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.Divider
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.m360.android.design.compose.theme.M360Theme
import com.m360.android.design.compose.theme.toCompose
import com.m360.mobile.design.M360Color
import com.m360.mobile.id.Id
import com.m360.mobile.media.core.entity.MediaContent
import com.m360.mobile.user.ui.image.UserPortrait
import com.m360.mobile.validations.ui.list.OpenQuestionUiModel

/**
 * listState is hoisted so the caller keeps and controls the scroll position; onSelected is handed
 * to every cell together with that cell's elementId.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun OpenQuestionsListView(
    refreshing: Boolean,
    items: List<OpenQuestionUiModel>,
    onRefresh: () -> Unit,
    onSelected: (String) -> Unit,
    listState: LazyListState,
    modifier: Modifier = Modifier,
) {
    // The state is remembered across recompositions and reads the current refreshing flag. A pull
    // only calls onRefresh, so the caller must set refreshing to true and later back to false to
    // show and hide the indicator.
    val refreshState = rememberPullRefreshState(
        refreshing = refreshing,
        onRefresh = onRefresh,
    )

    // pullRefresh sits on the outer Box so drags anywhere over the list area are caught, and the
    // horizontal padding applies to both the list and the indicator.
    Box(
        modifier
            .pullRefresh(refreshState)
            .padding(horizontal = 16.dp),
    ) {
        LazyColumn(
            modifier = Modifier.fillMaxWidth(),
            state = listState,
        ) {
            // While refreshing, no items are emitted, not even the inset spacers, so the list is
            // empty under the indicator.
            if (!refreshing) {
                // This spacer has the height of the status bar inset, which keeps the first cell
                // out from under the status bar.
                item { Spacer(modifier = Modifier.statusBarsPadding()) }

                // Items are keyed by elementId; Compose requires lazy keys to be unique, so
                // duplicate ids in items would throw.
                itemsIndexed(
                    items = items,
                    key = { _, item -> item.elementId },
                ) { index, item ->
                    OpenQuestionCell(
                        id = item.elementId,
                        userPortrait = item.userImage as UserPortrait,
                        subtitle = item.userName,
                        title = item.title,
                        resultIcon = item.resultIcon,
                        resultIconColor = item.resultIconColor?.toCompose(),
                        subtitlePrefix = item.subtitlePrefix,
                        onSelected = onSelected,
                    )

                    // Dividers go only between cells: with three items lastIndex is 2, so dividers
                    // follow indices 0 and 1; an empty list draws none.
                    if (index < items.lastIndex) {
                        Divider(
                            modifier = Modifier.padding(vertical = 24.dp),
                            color = M360Theme.colors.borderNeutralDefault,
                            thickness = 1.dp,
                        )
                    }
                }

                // The trailing spacer lets the last cell scroll clear of the navigation bar.
                item { Spacer(modifier = Modifier.navigationBarsPadding()) }
            }
        }

        // The indicator is declared after the LazyColumn, so it draws on top of it, centred at the
        // top.
        PullRefreshIndicator(
            refreshing = refreshing,
            state = refreshState,
            modifier = Modifier.align(Alignment.TopCenter)
        )
    }
}

/**
 * The samples mix a blue result colour with null colours, so both cell variants render.
 */
@Preview
@Composable
private fun OpenQuestionListPreview() {
    M360Theme {
        OpenQuestionsListView(
            refreshing = false,
            items = listOf(
                OpenQuestionUiModel(
                    elementId = "elementId1",
                    userImage = UserPortrait(MediaContent(Id<Any>(""), null, null)),
                    userName = "User Name",
                    title = "Instructor's question",
                    resultIcon = null,
                    resultIconColor = M360Color.BLUE,
                    subtitlePrefix = "Random subtitle",
                ),
                OpenQuestionUiModel(
                    elementId = "elementId2",
                    userImage = UserPortrait(MediaContent(Id<Any>(""), null, null)),
                    userName = "Sample User",
                    title = "Instructor's question AWBRXWXUVWAFCSIZVAS",
                    resultIcon = null,
                    resultIconColor = null,
                    subtitlePrefix = "Hide subtitle",
                ),
                OpenQuestionUiModel(
                    elementId = "elementId3",
                    userImage = UserPortrait(MediaContent(Id<Any>(""), null, null)),
                    userName = "User Name",
                    title = "Instructor's question",
                    resultIcon = null,
                    resultIconColor = null,
                    subtitlePrefix = "Hidden subtitle",
                ),
            ),
            onRefresh = {},
            onSelected = {},
            listState = rememberLazyListState(),
        )
    }
}
