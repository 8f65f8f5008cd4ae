/*
 * Renders slot selection from a single State: SlotSelectionView draws the top bar and switches on
 * the current model, giving loading and error centered placeholders and handing content to
 * SlotSelectionContent. That function owns the pull-to-refresh and scroll state. It lays out the
 * session card above keyed classroom items and keeps the done button under the list. Every action
 * leaves through the callbacks, so the composables keep no data beyond scroll and refresh state.
 */
package com.m360.android.classroom.ui.slotselection

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.m360.android.classroom.R
import com.m360.android.classroom.ui.view.ClassroomView
import com.m360.android.classroom.ui.view.session.SessionCard
import com.m360.android.design.compose.BackButton
import com.m360.android.design.compose.M360Button
import com.m360.android.design.compose.M360ButtonStyle
import com.m360.android.design.compose.Title
import com.m360.android.design.compose.TopBar
import com.m360.android.design.compose.placeholder.ErrorPlaceholderView
import com.m360.android.design.compose.placeholder.LoadingView
import com.m360.mobile.classroom.navigation.LocationNavigation
import com.m360.mobile.classroom.ui.slotselection.SlotSelectionUiModel
import com.m360.mobile.util.ui.Strings

/**
 * Slot selection of a path session: the session summary, then each classroom with its slots, and
 * the done button once the choice allows it. The list scrolls to the classroom to scroll to, if
 * any, when the content arrives.
 */
@Composable
fun SlotSelectionView(
    uiModel: State<SlotSelectionUiModel>,
    onItemClicked: () -> Unit,
    onCloseClicked: () -> Unit,
    onRefresh: () -> Unit,
    onRetry: () -> Unit,
    onClickLocation: (LocationNavigation) -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(modifier = modifier) {
        // The top bar stays above every state, so the back button and close callback remain
        // reachable while loading or after an error.
        TopBar(
            modifier = Modifier.fillMaxWidth().statusBarsPadding(),
            start = { BackButton(onBack = onCloseClicked) },
            center = { Title(title = stringResource(R.string.classroom), accessibilityId = "slot_selection_title") },
        )
        // Reading uiModel.value here subscribes this composable to the State, so a new model
        // recomposes it and can switch between the three branches.
        when (val model = uiModel.value) {
            is SlotSelectionUiModel.Loading -> Box(Modifier.fillMaxSize(), Alignment.Center) {
                LoadingView()
            }

            is SlotSelectionUiModel.Error -> Box(Modifier.fillMaxSize(), Alignment.Center) {
                ErrorPlaceholderView(uiModel = model.error, onRetry = onRetry)
            }

            is SlotSelectionUiModel.Content -> SlotSelectionContent(
                content = model,
                onItemClicked = onItemClicked,
                onRefresh = onRefresh,
                onClickLocation = onClickLocation,
            )
        }
    }
}

@Composable
private fun SlotSelectionContent(
    content: SlotSelectionUiModel.Content,
    onItemClicked: () -> Unit,
    onRefresh: () -> Unit,
    onClickLocation: (LocationNavigation) -> Unit,
) {
    // isRefreshing comes from the model, so the indicator shows until content arrives with it
    // false; onRefresh only requests the reload.
    val pullRefreshState = rememberPullRefreshState(content.isRefreshing, onRefresh)
    val listState = rememberLazyListState()
    // The session card is the first item, so a classroom's index in the list is one more than in
    // the model.
    LaunchedEffect(content.classroomIdToScroll) {
        // indexOfFirst gives -1 when no classroom matches, and then the list keeps its position;
        // e.g. a target at model index 2 scrolls to list item 3. The effect reruns only when the
        // target id changes, not on every new content.
        val index = content.classrooms.indexOfFirst { it.id.raw == content.classroomIdToScroll }
        if (index >= 0) listState.scrollToItem(index + 1)
    }
    Box(Modifier.fillMaxSize().pullRefresh(pullRefreshState)) {
        Column {
            // weight(1f) gives the list whatever height the done button leaves, so the button
            // stays visible below it instead of scrolling away.
            LazyColumn(
                state = listState,
                modifier = Modifier.weight(1f),
                contentPadding = PaddingValues(16.dp),
                verticalArrangement = Arrangement.spacedBy(16.dp),
            ) {
                item {
                    SessionCard(
                        title = content.session.title,
                        hasStarted = content.session.hasStarted,
                        timeBeforeStartingText = content.session.timeBeforeStartingText,
                        date = content.session.date,
                        remainingSeats = null,
                    )
                }
                // Keying by id.raw lets rows keep their state when the list changes; the ids must
                // be unique, as LazyColumn rejects duplicate keys.
                items(content.classrooms, key = { it.id.raw }) { classroom ->
                    ClassroomView(
                        classroomTitle = classroom.classroomTitle,
                        slots = classroom.slots,
                        rsvp = classroom.rsvp,
                        noSlotText = Strings["classroom_slot_status_no_slot"],
                        onLocation = onClickLocation,
                        onClick = classroom.onTap,
                    )
                }
            }
            // The button sits outside the LazyColumn, so it never scrolls; when hidden, the list
            // takes the full height.
            if (content.isDoneVisible) {
                M360Button(
                    onClick = onItemClicked,
                    text = Strings["done"],
                    style = M360ButtonStyle.Primary,
                    modifier = Modifier.fillMaxWidth().padding(16.dp),
                )
            }
        }
        // Placed after the Column in the same Box, so it draws over the list at the top center.
        PullRefreshIndicator(content.isRefreshing, pullRefreshState, Modifier.align(Alignment.TopCenter))
    }
}
