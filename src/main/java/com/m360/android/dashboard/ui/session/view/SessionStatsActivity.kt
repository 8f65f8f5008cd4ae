/*
 * Shows statistics for a single session. The activity reads the session id from its launch Intent
 * and gets a presenter from Koin. It copies each UI model the presenter emits into a Compose
 * state, which the screen reads. SessionStatsView picks its top bar and body from that state's
 * four cases: Content, Empty, Error and Loading. User actions go back to presenter methods through
 * callbacks, and navigation events collected from the presenter are handed to two navigators.
 */
package com.m360.android.dashboard.ui.session.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.m360.android.dashboard.navigation.ActivitySendReminderNavigator
import com.m360.android.dashboard.navigation.ActivityUserBreakdownNavigator
import com.m360.android.design.compose.theme.M360Theme
import com.m360.android.util.extra
import com.m360.android.util.presenterInViewModel
import com.m360.mobile.dashboard.ui.session.SessionStatsUiModel
import com.m360.mobile.dashboard.ui.session.presenter.SessionStatsPresenter
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.parametersOf
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.m360.android.dashboard.R
import com.m360.android.dashboard.ui.toAnnotatedString
import com.m360.android.design.compose.M360TopBar
import com.m360.android.design.compose.placeholder.ErrorPlaceholderView
import com.m360.android.design.compose.placeholder.LoadingView
import com.m360.android.design.compose.placeholder.PlaceholderView
import com.m360.mobile.dashboard.ui.EndDate
import com.m360.mobile.dashboard.ui.LearnersToRevive

class SessionStatsActivity : FragmentActivity() {

    /**
     * Built lazily, so the fragment manager is first read only when a send-reminder navigation is
     * handled, not while the activity is being constructed.
     */
    private val sendReminderNavigator by lazy {
        ActivitySendReminderNavigator(supportFragmentManager)
    }

    private val userBreakdownNavigator by lazy {
        ActivityUserBreakdownNavigator(this)
    }

    /**
     * The presenter is resolved from the activity's Koin scope with lifecycleScope as its
     * parameter. It is started with the session id. Its UI model flow feeds setUiModel, and each
     * of its two navigation flows is forwarded to the matching navigator.
     */
    internal val presenter: SessionStatsPresenter by presenterInViewModel(
        createPresenter = { getKoinScope().get { parametersOf(lifecycleScope) } },
        startPresenter = { start(sessionId) },
        bindUiModel = { uiModel.collect(::setUiModel) },
        bindNavigations = listOf(
            { sendReminderNavigation.collect(sendReminderNavigator::navigate) },
            { userBreakdownNavigation.collect(userBreakdownNavigator::navigate) },
        ),
    )

    /**
     * Read from the launch Intent under EXTRA_SESSION_ID, so the activity must be opened through
     * createIntent or with an equivalent extra.
     */
    internal val sessionId: String by extra<String>(EXTRA_SESSION_ID)

    /**
     * Starts as Loading, so a spinner shows until the presenter's first model arrives. Because it
     * is a MutableState, each write recomposes the views that read it.
     */
    private val uiModelState: MutableState<SessionStatsUiModel> = mutableStateOf(SessionStatsUiModel.Loading)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContent {
            M360Theme {
                // Retrying from the error view calls start again with the same id, while
                // pull-to-refresh goes through onRefresh.
                SessionStatsView(
                    state = uiModelState,
                    onBack = { finish() },
                    onRefresh = { presenter.onRefresh() },
                    onRestart = { presenter.start(sessionId) },
                    onSendReminder = { presenter.onSendReminder() },
                    onUserBreakdown = { presenter.onUserBreakdown() },
                    modifier = Modifier.fillMaxSize(),
                )
            }
        }
    }

    /**
     * Called for every model the presenter emits, and each call replaces the previous value, so
     * the screen always shows the latest one.
     */
    private fun setUiModel(uiModel: SessionStatsUiModel) {
        uiModelState.value = uiModel
    }

    companion object {
        private const val EXTRA_SESSION_ID = "sessionId"

        /**
         * Writes the extra under the same key the sessionId delegate reads.
         */
        fun createIntent(context: Context, sessionId: String): Intent =
            Intent(context, SessionStatsActivity::class.java)
                .putExtra(EXTRA_SESSION_ID, sessionId)
    }
}

/**
 * Stateless screen. It takes a State instead of a plain value, and reads state.value inside the
 * top bar and body lambdas, so those are the scopes that recompose on change.
 */
@Composable
fun SessionStatsView(
    state: State<SessionStatsUiModel>,
    onBack: () -> Unit,
    onRefresh: () -> Unit,
    onRestart: () -> Unit,
    onSendReminder: () -> Unit,
    onUserBreakdown: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Scaffold(
        topBar = {
            when (val viewState = state.value) {
                is SessionStatsUiModel.Content -> ContentTopBar(viewState.title, viewState.endDate, onBack)
                is SessionStatsUiModel.Empty -> ContentTopBar(viewState.title, viewState.endDate, onBack)
                is SessionStatsUiModel.Error, SessionStatsUiModel.Loading -> EmptyTopBar(onBack)
            }
        },
    ) {
        Box(
            modifier = modifier.background(color = M360Theme.colors.backgroundApp),
            contentAlignment = Alignment.Center,
        ) {
            // Only Content shows data. Error's retry is wired to onRestart, and Empty shows a
            // fixed placeholder.
            when (val it = state.value) {
                is SessionStatsUiModel.Content -> {
                    ContentView(
                        it, onRefresh,
                        onSendReminder, onUserBreakdown,
                        modifier = Modifier.fillMaxSize()
                    )
                }
                is SessionStatsUiModel.Error -> {
                    ErrorPlaceholderView(
                        uiModel = it.error,
                        onRetry = onRestart,
                    )
                }
                is SessionStatsUiModel.Loading -> LoadingView()
                is SessionStatsUiModel.Empty -> EmptyView()
            }

        }
    }
}

@Composable
private fun ContentTopBar(title: String, endDate: EndDate, onBack: () -> Unit) {
    M360TopBar(title = title, onBack = onBack, modifier = Modifier.fillMaxWidth()) {
        // The end date goes in the bar's trailing slot as annotated text.
        Text(text = endDate.toAnnotatedString())
    }
}

@Composable
private fun EmptyTopBar(onBack: () -> Unit) {
    M360TopBar(modifier = Modifier.fillMaxWidth(), title = "", onBack = onBack)
}

@Composable
private fun ContentView(content: SessionStatsUiModel.Content, onRefresh: () -> Unit, onSendReminder: () -> Unit, onUserBreakdown: () -> Unit, modifier: Modifier = Modifier) {
    // The refreshing flag comes from the model, so the spinner stays until the presenter emits a
    // Content with isRefreshing false. Pull-to-refresh exists only in the Content state.
    val refreshState = rememberPullRefreshState(refreshing = content.isRefreshing, onRefresh = onRefresh)
    Box(modifier = modifier.pullRefresh(refreshState), contentAlignment = Alignment.TopStart) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(
                    color = M360Theme.colors.backgroundApp,
                )
                .verticalScroll(rememberScrollState())
                .padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            // Everything in the summary comes from learnersToRevive, and canSendReminder decides
            // whether the reminder action is enabled.
            SessionSummaryView(
                learnersToReviveMessage = content.learnersToRevive.toAnnotatedString(),
                learnersToRevivePercentage = content.learnersToRevive.percentage,
                isSendReminderEnabled = content.learnersToRevive.canSendReminder,
                onSendReminder = { onSendReminder() },
            )
            // Average progress and score are shown here, and a tap on this block asks the
            // presenter for the user breakdown.
            SessionKeyMetricsView(content.averageProgress, content.averageScore, { onUserBreakdown() })
        }
        // Declared after the Column so it draws on top of the content, pinned to the top centre.
        PullRefreshIndicator(
            refreshing = content.isRefreshing,
            state = refreshState,
            modifier = Modifier.align(Alignment.TopCenter),
        )
    }
}

@Composable
private fun EmptyView() {
    // Shown when the session has no learners, with a message pointing to the web for assigning
    // them.
    PlaceholderView(
        icon = R.drawable.ic_placeholder_no_message,
        title = stringResource(R.string.no_learners_registered_to_session),
        description = stringResource(R.string.assign_some_learners_on_web),
    )
}

@Preview
@Composable
private fun SessionStatsPreview() {
    // Sample Content with every section filled, built from literal values.
    val content = SessionStatsUiModel.Content(
        "Session with everything",
        EndDate("Ending in 1 month", EndDate.Urgency.Low),
        0.42F,
        0.75F,
        LearnersToRevive(emptyList(), "15 learners", "haven't started session", 0.42F, true),
        false
    )
    M360Theme(false) {
        // remember keeps the same state object across recompositions of the preview.
        val state = remember { mutableStateOf(content) }
        SessionStatsView(
            state = state,
            onBack = {},
            onRefresh = {},
            onRestart = {},
            onSendReminder = {},
            onUserBreakdown = {},
            modifier = Modifier.fillMaxSize(),
        )
    }
}

@Preview
@Composable
private fun SessionStatsEmptyPreview() {
    // Empty case: the top bar still shows the title and end date, while the body shows the
    // placeholder.
    val content = SessionStatsUiModel.Empty(
        "Session with everything",
        EndDate("Ending in 1 month", EndDate.Urgency.Low),
    )
    M360Theme(false) {
        val state = remember { mutableStateOf(content) }
        SessionStatsView(
            state = state,
            onBack = {},
            onRefresh = {},
            onRestart = {},
            onSendReminder = {},
            onUserBreakdown = {},
            modifier = Modifier.fillMaxSize(),
        )
    }
}
