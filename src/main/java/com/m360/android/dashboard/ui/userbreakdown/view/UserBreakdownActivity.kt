/*
 * Shows each user's progress within one session and lets the viewer pick users and send them a
 * reminder. The activity reads the session id from its intent, gets a presenter from Koin, starts
 * it with that id, and forwards the presenter's navigation events to the reminder navigator. The
 * presenter's uiModel flow is collected as Compose state and rendered by UserBreakdownView as a
 * list, an error placeholder or a loading view. Every user action goes back to the presenter as a
 * callback, so the views hold no screen data of their own beyond the pull-refresh gesture state.
 */
package com.m360.android.dashboard.ui.userbreakdown.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.fragment.app.FragmentActivity
import com.m360.android.dashboard.navigation.ActivitySendReminderNavigator
import com.m360.android.design.compose.theme.M360Theme
import com.m360.android.util.presenterInViewModel
import com.m360.mobile.dashboard.ui.userbreakdown.presenter.UserBreakdownPresenter
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.parametersOf
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material.Divider
import androidx.compose.material.Scaffold
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.m360.android.dashboard.R
import com.m360.android.design.compose.Banner as BannerCompose
import com.m360.android.design.compose.M360TopBar
import com.m360.android.design.compose.placeholder.ErrorPlaceholderView
import com.m360.android.design.compose.placeholder.LoadingView
import com.m360.mobile.dashboard.ui.userbreakdown.UserBreakdownUiModel
import com.m360.mobile.dashboard.ui.userbreakdown.UserBreakdownUiModel.Content
import com.m360.mobile.dashboard.ui.userbreakdown.UserBreakdownUiModel.Loading
import com.m360.mobile.user.core.entity.User
import com.m360.mobile.util.Id

class UserBreakdownActivity : FragmentActivity() {

    /**
     * Receives each navigation event the presenter emits, through the bindNavigation lambda below.
     */
    private val sendReminderNavigator = ActivitySendReminderNavigator(supportFragmentManager)

    /**
     * Evaluated on first access, which is inside startPresenter or a callback, so the intent is
     * set by then. NONE skips locking, so the first read must come from one thread. A missing
     * extra fails fast with an IllegalStateException, so launch the screen through createIntent.
     */
    private val sessionId by lazy(LazyThreadSafetyMode.NONE) {
        check(intent.hasExtra(EXTRA_SESSION_ID)) { "Extra $EXTRA_SESSION_ID is required" }
        intent.getStringExtra(EXTRA_SESSION_ID)!!
    }

    /**
     * The presenter is fetched from the activity's Koin scope with the scope given by
     * presenterInViewModel as its parameter, and startPresenter passes the session id to start.
     */
    private val presenter by presenterInViewModel(
        createPresenter = { scope -> getKoinScope().get<UserBreakdownPresenter> { parametersOf(scope) } },
        startPresenter = { start(sessionId) },
        bindNavigation = {
            // Forward the presenter's navigation events to the reminder navigator
            navigation.collect(sendReminderNavigator::navigate)
        },
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // onRestart calls start again with the same session id and is wired to the error view's
        // retry button.
        setContent {
            M360Theme {
                UserBreakdownView(
                    state = presenter.uiModel.collectAsState(),
                    onBack = ::finish,
                    onRestart = { presenter.start(sessionId) },
                    onRefresh = { presenter.onRefresh() },
                    onSelectForReminder = { presenter.onSelectForReminder(it) },
                    onSendReminder = { presenter.onSendReminder() },
                    modifier = Modifier.fillMaxSize(),
                )
            }
        }
    }

    companion object {
        private const val EXTRA_SESSION_ID = "sessionId"

        /**
         * This is the only place that writes the session id extra that sessionId requires.
         */
        fun createIntent(context: Context, sessionId: String): Intent {
            return Intent(context, UserBreakdownActivity::class.java).apply {
                putExtra(EXTRA_SESSION_ID, sessionId)
            }
        }
    }
}

@Composable
private fun UserBreakdownView(
    state: State<UserBreakdownUiModel>,
    onBack: () -> Unit,
    onRefresh: () -> Unit,
    onRestart: () -> Unit,
    onSelectForReminder: (Id<User>) -> Unit,
    onSendReminder: () -> Unit,
    modifier: Modifier = Modifier
) {
    Scaffold(
        topBar = { M360TopBar(title = stringResource(R.string.user_statistics), onBack = onBack, modifier = Modifier.fillMaxWidth()) }
    ) {
        Box(
            modifier = modifier.background(M360Theme.colors.backgroundApp),
            contentAlignment = Alignment.Center
        ) {
            // Each of the three model kinds maps to exactly one view, and the Box centers the
            // placeholder and loading views.
            when (val currentState = state.value) {
                is Content -> {
                    ContentView(
                        currentState,
                        onRefresh,
                        onSelectForReminder,
                        onSendReminder,
                        modifier = Modifier.fillMaxSize()
                    )
                }

                is UserBreakdownUiModel.Error -> ErrorPlaceholderView(
                    uiModel = currentState.error,
                    onRetry = onRestart
                )

                is Loading -> LoadingView()
            }
        }
    }
}

@Composable
private fun ContentView(
    content: Content,
    onRefresh: () -> Unit,
    onSelectForReminder: (Id<User>) -> Unit,
    onSendReminder: () -> Unit,
    modifier: Modifier = Modifier
) {
    // refreshing mirrors the presenter's isRefreshing, so the indicator stays visible until the
    // presenter reports that the refresh has finished.
    val pullRefreshState = rememberPullRefreshState(
        refreshing = content.isRefreshing,
        onRefresh = onRefresh
    )
    Box(modifier = modifier.pullRefresh(pullRefreshState), contentAlignment = Alignment.BottomCenter) {
        LazyColumn(
            modifier = Modifier.fillMaxSize()
        ) {
            // Each row's tap reports that row's user id through onSelectForReminder.
            itemsIndexed(content.usersProgress) { index, item ->
                UserProgressView(item, onSelectForReminder)
                // Dividers go only between rows. For example, with three users lastIndex is 2, so
                // dividers follow rows 0 and 1 and none follows the last row.
                if (index < content.usersProgress.lastIndex) {
                    Divider()
                }
            }
        }

        // Drawn after the list inside a BottomCenter-aligned Box, so the banner overlays the
        // bottom of the list, while the indicator is explicitly pinned to the top.
        Banner(content.selectedForReminderCount, onSendReminder)
        PullRefreshIndicator(
            refreshing = content.isRefreshing,
            state = pullRefreshState,
            modifier = Modifier.align(Alignment.TopCenter)
        )
    }
}

@Composable
private fun Divider() {
    // The call passes arguments, so it resolves to the material Divider rather than to this
    // no-argument overload. The 64 dp start inset leaves the start of each row undivided.
    Divider(
        modifier = Modifier.padding(start = 64.dp, end = 16.dp),
        color = M360Theme.colors.divider,
        thickness = 1.dp
    )
}

@Composable
private fun Banner(
    count: Int,
    onSendReminder: () -> Unit
) {
    // With a count of zero the banner is not shown. With a count of 3, getQuantityString picks the
    // plural form for 3 and also inserts 3 into the text.
    if (count > 0) {
        val context = LocalContext.current
        BannerCompose(
            messageText = context.resources.getQuantityString(R.plurals.x_users_selected, count, count),
            actionText = stringResource(R.string.send_reminder),
            onAction = onSendReminder
        )
    }
}

@Composable
private fun UserProgressView(
    progress: Content.UserProgress,
    onSelectForReminder: (Id<User>) -> Unit,
) {
    // If progress or score are floating-point values, toInt truncates toward zero, so 72.9
    // displays as 72. The lambda captures progress.id so the parent never has to look up which row
    // was tapped.
    UserProgressView(
        userPortrait = progress.avatar,
        name = progress.name,
        percent = progress.progress.toInt(),
        score = progress.score.toInt(),
        isSelectedForReminder = progress.isSelectedForReminder,
        onSelectForReminder = { onSelectForReminder(progress.id) }
    )
}

@Preview
@Composable
private fun UserBreakdownPreview() {
    // An empty, non-refreshing Content model renders the list branch with no rows and no banner.
    val contentUiModel = Content(
        usersProgress = emptyList(),
        isRefreshing = false
    )
    M360Theme {
        // The state is remembered so it survives recomposition in the preview. All callbacks are
        // no-ops.
        val state = remember {
            mutableStateOf(contentUiModel)
        }
        UserBreakdownView(
            state = state,
            onBack = {},
            onRefresh = {},
            onRestart = {},
            onSelectForReminder = {},
            onSendReminder = {},
            modifier = Modifier.fillMaxSize()
        )
    }
}
