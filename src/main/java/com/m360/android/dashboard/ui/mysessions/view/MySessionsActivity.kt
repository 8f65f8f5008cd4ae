/*
 * Shows the sessions supplied by a MySessionsPresenter on a Compose screen, as a pull-to-refresh
 * list, an error placeholder, a loading view or an empty placeholder. The activity keeps the
 * presenter in a ViewModel, gets it from Koin with the ViewModel scope as parameter, and starts it
 * through start(). While the activity is started it collects the presenter's two navigation flows
 * and hands each emission to a navigator. User actions go back to the presenter by session id, and
 * every new ui model the presenter emits is collected as Compose state and redrawn.
 */
package com.m360.android.dashboard.ui.mysessions.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.fragment.app.FragmentActivity
import com.m360.android.dashboard.navigation.ActivitySendReminderNavigator
import com.m360.android.dashboard.navigation.ActivitySessionStatsNavigator
import com.m360.android.design.compose.theme.M360Theme
import com.m360.android.util.presenterInViewModel
import com.m360.mobile.dashboard.ui.mysessions.presenter.MySessionsPresenter
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.parametersOf
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Scaffold
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.m360.android.dashboard.R
import com.m360.android.dashboard.ui.toAnnotatedString
import com.m360.android.design.compose.M360TopBar
import com.m360.android.design.compose.placeholder.ErrorPlaceholderView
import com.m360.android.design.compose.placeholder.LoadingView
import com.m360.android.design.compose.placeholder.PlaceholderView
import com.m360.mobile.dashboard.ui.EndDate
import com.m360.mobile.dashboard.ui.LearnersToRevive
import com.m360.mobile.dashboard.ui.mysessions.model.MySessionsUiModel
import com.m360.mobile.util.Id

class MySessionsActivity : FragmentActivity() {

    /**
     * Opens the statistics screen for a session id taken from sessionStatsNavigation emissions.
     */
    private val sessionStatsNavigator = ActivitySessionStatsNavigator(context = this)
    /**
     * Uses the support fragment manager, so the reminder step is shown through fragments in this
     * activity rather than as a new activity.
     */
    private val sendReminderNavigator = ActivitySendReminderNavigator(fragmentManager = supportFragmentManager)

    // Presenter is kept in a ViewModel; its navigation flows are collected while the activity is started
    private val presenter: MySessionsPresenter by presenterInViewModel<MySessionsPresenter>(
        createPresenter = { scope -> getKoinScope().get<MySessionsPresenter>(parameters = { parametersOf(scope) }) },
        startPresenter = { start() },
        bindNavigations = listOf(
            {
                // Only the session id of each emission is forwarded; the rest of the event is not
                // used.
                sessionStatsNavigation.collect {
                    sessionStatsNavigator.navigateToSessionStats(it.sessionId)
                }
            },
            {
                // Unlike the stats flow, the whole emitted value is passed on, so the navigator
                // receives everything the presenter put in the event.
                sendReminderNavigation.collect {
                    sendReminderNavigator.navigate(it)
                }
            },
        ),
    )

    companion object {

        // The intent carries no extras, because the presenter loads the sessions itself once
        // started.
        fun createIntent(context: Context): Intent {
            return Intent(context, MySessionsActivity::class.java)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContent {
            M360Theme {
                // Subscribes to the presenter's ui model state flow; each new value recomposes
                // MySessionsView.
                val presenterUiModelState = presenter.uiModel.collectAsState()
                // Session callbacks reduce a session to its id before calling the presenter, and
                // onRestart calls start() again so the error placeholder can reload from scratch.
                MySessionsView(
                    state = presenterUiModelState,
                    onBack = { finish() },
                    onRefresh = { presenter.onRefresh() },
                    onRestart = { presenter.start() },
                    onSeeMore = { session -> presenter.onSeeMore(session.id) },
                    onSendReminder = { session -> presenter.onSendReminder(session.id) },
                    modifier = Modifier.fillMaxSize()
                )
            }
        }
    }
}

/**
 * Takes a State instead of a plain model so both the activity's collected flow and the preview's
 * fixed mutable state can drive it.
 */
@Composable
internal fun MySessionsView(
    state: State<MySessionsUiModel>,
    onBack: () -> Unit,
    onRefresh: () -> Unit,
    onRestart: () -> Unit,
    onSeeMore: (MySessionsUiModel.Content.Session) -> Unit,
    onSendReminder: (MySessionsUiModel.Content.Session) -> Unit,
    modifier: Modifier = Modifier,
) {
    Scaffold(
        topBar = { M360TopBar(title = stringResource(R.string.my_sessions), onBack = onBack, modifier = Modifier.fillMaxWidth()) },
    ) { padding ->
        Box(
            modifier = modifier
                .background(M360Theme.colors.backgroundApp)
                .padding(padding),
            contentAlignment = Alignment.Center,
        ) {
            // Exhaustive over the four ui model cases; retry from the error placeholder calls
            // onRestart, not onRefresh, so a failed load starts over instead of refreshing content
            // that does not exist.
            when (val value = state.value) {
                is MySessionsUiModel.Content -> ContentView(
                    content = value,
                    onRefresh = onRefresh,
                    onSeeMore = onSeeMore,
                    onSendReminder = onSendReminder,
                    modifier = Modifier.fillMaxSize(),
                )
                is MySessionsUiModel.Error -> ErrorPlaceholderView(uiModel = value.error, onRetry = onRestart)
                is MySessionsUiModel.Loading -> LoadingView()
                is MySessionsUiModel.Empty -> EmptyView()
            }
        }
    }
}

/**
 * Renders the session list with pull-to-refresh; the refresh spinner depends only on the model's
 * isRefreshing flag.
 */
@Composable
private fun ContentView(
    content: MySessionsUiModel.Content,
    onRefresh: () -> Unit,
    onSeeMore: (MySessionsUiModel.Content.Session) -> Unit,
    onSendReminder: (MySessionsUiModel.Content.Session) -> Unit,
    modifier: Modifier = Modifier,
) {
    // The pull gesture calls onRefresh, but the spinner stays visible until the presenter emits
    // Content with isRefreshing set to false; if no such model arrives, the spinner keeps showing.
    val state = rememberPullRefreshState(refreshing = content.isRefreshing, onRefresh = onRefresh)
    Box(modifier = modifier.pullRefresh(state)) {
        LazyColumn(
            modifier = Modifier.fillMaxSize(),
            contentPadding = PaddingValues(16.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            // Each row's callbacks capture its own session, so the caller gets the full session
            // model and not a list index.
            items(content.sessions) { session ->
                SessionView(
                    session = session,
                    onSeeMore = { onSeeMore(session) },
                    onSendReminder = { onSendReminder(session) },
                )
            }
        }
        // Drawn after the LazyColumn in the same Box so it sits above the list at the top centre.
        PullRefreshIndicator(
            refreshing = content.isRefreshing,
            state = state,
            modifier = Modifier.align(Alignment.TopCenter),
        )
    }
}

/**
 * Converts a session model into the plain values the other SessionView overload takes: annotated
 * texts for the end date and the learners to revive, the percentage as progress (for example
 * .42f), and a reminder button shown only when canSendReminder is true.
 */
@Composable
internal fun SessionView(
    session: MySessionsUiModel.Content.Session,
    onSeeMore: () -> Unit,
    onSendReminder: () -> Unit,
    modifier: Modifier = Modifier,
) {
    SessionView(
        endDate = session.endDate.toAnnotatedString(),
        title = session.title,
        learnersToRevive = session.learnersToRevive.toAnnotatedString(),
        progress = session.learnersToRevive.percentage,
        showReminderButton = session.learnersToRevive.canSendReminder,
        onSeeMore = { onSeeMore() },
        onSendReminder = { onSendReminder() },
        modifier = modifier,
    )
}

/**
 * Shown when the presenter reports the Empty case, meaning there are no sessions in progress to
 * list.
 */
@Composable
private fun EmptyView() {
    PlaceholderView(
        title = stringResource(R.string.no_ongoing_sessions),
        description = stringResource(R.string.you_dont_have_any_sessions_in_progress),
        icon = R.drawable.ic_placeholder_no_message,
    )
}

/**
 * Preview with two sessions that differ in urgency (Low and High) and in progress (.42f and .75f),
 * both allowing reminders; isRefreshing is false, so no spinner is drawn.
 */
@PreviewFullScreens
@Composable
private fun MySessionsPreview() = M360Theme {
    val state = remember {
        mutableStateOf(
            MySessionsUiModel.Content(
                sessions = listOf(
                    MySessionsUiModel.Content.Session(
                        id = Id("session1"),
                        title = "Session with everything",
                        endDate = EndDate("Ending in 1 month", EndDate.Urgency.Low),
                        learnersToRevive = LearnersToRevive(
                            userIds = emptyList(),
                            highlight = "15 learners",
                            message = "haven't started session",
                            percentage = .42f,
                            canSendReminder = true,
                        ),
                    ),
                    MySessionsUiModel.Content.Session(
                        id = Id("session2"),
                        title = "Session with nothing",
                        endDate = EndDate("Ending in 1 day", EndDate.Urgency.High),
                        learnersToRevive = LearnersToRevive(
                            userIds = emptyList(),
                            highlight = "15 learners",
                            message = "haven't finished session",
                            percentage = .75f,
                            canSendReminder = true,
                        ),
                    ),
                ),
                isRefreshing = false,
            ),
        )
    }
    // All callbacks are empty, so gestures in the preview change nothing; the mutable state is
    // remembered but never written.
    MySessionsView(
        state = state,
        onBack = {},
        onRefresh = {},
        onRestart = {},
        onSeeMore = {},
        onSendReminder = {},
        modifier = Modifier.fillMaxSize(),
    )
}
