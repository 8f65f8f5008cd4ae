/*
 * Composes the inbox: it obtains a presenter and a navigator, keeps the presenter's group in step
 * with groupId, and renders whichever loading, error, empty or content state the presenter emits.
 * In the content state, unread stats go to onBadgeUpdate, and reaching the last row asks for the
 * next page. Each of these effects is keyed, so it fires once per new value.
 */
package com.m360.android.inbox

import android.app.Activity
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import com.m360.android.R
import com.m360.android.design.compose.placeholder.ErrorPlaceholderView
import com.m360.android.design.compose.placeholder.LoadingView
import com.m360.android.design.compose.theme.M360Theme
import com.m360.android.util.presenterInViewModel
import com.m360.mobile.forum.navigation.ForumNavigator
import com.m360.mobile.group.core.entity.IGroup
import com.m360.mobile.id.Id
import com.m360.mobile.inbox.ui.InboxPresenter
import com.m360.mobile.inbox.ui.InboxUiModel
import org.koin.compose.koinInject
import org.koin.core.parameter.parametersOf

/**
 * The inbox tab: the group's notifications (all groups when groupId is null), newest first. The
 * unread count is reported through onBadgeUpdate each time the counters are loaded.
 */
@Composable
fun InboxScreen(
    groupId: Id<IGroup>?,
    onBadgeUpdate: (Int) -> Unit,
    modifier: Modifier = Modifier,
) {
    // The cast assumes the host is an Activity; any other Context throws ClassCastException.
    val context = LocalContext.current as Activity
    val navigator = koinInject<ForumNavigator> { parametersOf(context) }
    // The presenter is started with the groupId of that moment, and each navigation it emits is
    // handed to the navigator through InboxNavigationCollector.
    val presenter = presenterInViewModel<InboxPresenter>(
        createPresenter = { koin, scope -> koin.get<InboxPresenter> { parametersOf(scope) } },
        startPresenter = { start(groupId) },
        bindNavigations = listOf({ navigation.collect(InboxNavigationCollector(navigator)) }),
    )
    // Runs on first composition and again whenever groupId changes, so later group switches reach
    // the presenter after start has received the first one.
    LaunchedEffect(groupId) { presenter.setGroupId(groupId) }
    val uiModel by presenter.uiModel.collectAsState()

    Box(modifier = modifier) {
        when (val model = uiModel) {
            InboxUiModel.Loading -> LoadingView(modifier = Modifier.align(Alignment.Center))
            is InboxUiModel.Error -> ErrorPlaceholderView(
                uiModel = model.error,
                onRetry = presenter::onRefresh,
                modifier = Modifier.align(Alignment.Center),
            )
            InboxUiModel.Empty -> Text(
                text = stringResource(R.string.inbox_empty),
                style = M360Theme.typography.bodyRegular,
                modifier = Modifier.align(Alignment.Center),
            )
            is InboxUiModel.Content -> {
                // Keyed on stats, so the badge is reported once per new stats value, not on every
                // recomposition; null stats leave the badge unchanged.
                model.stats?.let { stats -> LaunchedEffect(stats) { onBadgeUpdate(stats.unreadCount) } }
                LazyColumn {
                    items(model.notifications.size) { index ->
                        NotificationItem(index, model.notifications, presenter::onNotificationSelected)
                        // The last row asks for the next page, unless the server has no more.
                        if (index == model.notifications.lastIndex && !model.isLastPage) {
                            // Keyed on the index, so the request runs once per last row; a loaded
                            // page moves the last index, which lets the next request fire.
                            LaunchedEffect(index) {
                                presenter.loadNextPageOfNotifications(model.notifications[index].notificationId)
                            }
                        }
                    }
                }
            }
        }
    }
}
