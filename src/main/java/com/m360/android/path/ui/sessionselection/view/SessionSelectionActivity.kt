/*
 * Shows the sessions of one path so the user can pick one, as a Compose screen. The activity reads
 * the path id from its intent and gets a SessionSelectionPresenter from Koin, held in a
 * PresenterViewModel and started with that id. It routes the presenter's navigation events to two
 * navigators and renders the presenter's UI model through SessionSelectionView. That view switches
 * between an error placeholder, a loading view and a pull-to-refresh list of sessions that have
 * not ended. Each session's action picks its button title and colors.
 */
package com.m360.android.path.ui.sessionselection.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.lifecycle.ViewModelProvider
import androidx.savedstate.SavedStateRegistryOwner
import com.m360.android.design.compose.theme.M360Theme
import com.m360.android.util.PresenterViewModel
import com.m360.android.util.startBinding
import com.m360.android.util.whenStarted
import com.m360.mobile.externalplugin.navigation.ExternalPluginNavigation
import com.m360.mobile.externalplugin.navigation.ExternalPluginNavigator
import com.m360.mobile.id.toId
import com.m360.mobile.path.navigation.PathNavigation
import com.m360.mobile.path.navigation.PathNavigator
import com.m360.mobile.path.ui.sessionselection.SessionSelectionPresenter
import kotlinx.coroutines.flow.filterIsInstance
import org.koin.android.ext.android.getKoinScope
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Scaffold
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.m360.android.classroom.ui.view.session.ClassroomInSessionUiModel
import com.m360.android.classroom.ui.view.session.SessionCard
import com.m360.android.classroom.ui.view.session.SlotInSessionViewUiModel
import com.m360.android.design.compose.M360TopBar
import com.m360.android.design.compose.placeholder.ErrorPlaceholderView
import com.m360.android.design.compose.placeholder.LoadingView
import com.m360.android.design.compose.theme.toCompose
import com.m360.android.path.R
import com.m360.mobile.design.Colors
import com.m360.mobile.id.Id
import com.m360.mobile.path.core.entity.PathSession
import com.m360.mobile.path.ui.sessionselection.SessionSelectionUiModel

class SessionSelectionActivity : AppCompatActivity() {

    /**
     * The check throws IllegalStateException on first access when the intent lacks the extra.
     * LazyThreadSafetyMode.NONE skips locking, so the value is not guarded against concurrent
     * first reads.
     */
    private val pathId: String by lazy(LazyThreadSafetyMode.NONE) {
        check(intent.hasExtra(EXTRA_PATH_ID)) { "Extra $EXTRA_PATH_ID is required" }
        // The non-null cast throws if the extra is present but holds null or a value that is not a
        // String.
        intent.getStringExtra(EXTRA_PATH_ID) as String
    }

    /**
     * The ViewModelProvider keys the PresenterViewModel by the presenter class name, so the same
     * presenter is returned again for this activity's ViewModelStore. The factory's start lambda
     * is where the presenter first receives the path id. The final cast is unchecked because the
     * generic type is erased at runtime.
     */
    private val presenterViewModel = lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(
            this,
            if (this is SavedStateRegistryOwner) {
                // This factory receives the activity as saved-state owner. Both factories build
                // the presenter from the Koin scope, passing the scope given by PresenterViewModel
                // as a parameter.
                PresenterViewModel.Factory(
                    { scope ->
                        getKoinScope().get<SessionSelectionPresenter>(parameters = { parametersOf(scope) })
                    },
                    { presenter, _ -> presenter.start(pathId.toId()) },
                    this
                )
            } else {
                PresenterViewModel.StatelessFactory(
                    { scope ->
                        getKoinScope().get<SessionSelectionPresenter>(parameters = { parametersOf(scope) })
                    },
                    { presenter, _ -> presenter.start(pathId.toId()) }
                )
            }
        ).get(SessionSelectionPresenter::class.java.name, PresenterViewModel::class.java)
            as PresenterViewModel<SessionSelectionPresenter>
    }

    /**
     * The first read of presenter forces presenterViewModel, which creates or fetches the view
     * model and its presenter.
     */
    private val presenter by lazy { presenterViewModel.value.presenter }

    /**
     * Both navigators are injected lazily, with this activity passed as a Koin parameter.
     */
    private val pathNavigator by inject<PathNavigator> { parametersOf(this) }
    private val externalPluginNavigator by inject<ExternalPluginNavigator> { parametersOf(this) }

    // Routes each kind of navigation event to the navigator that handles it.
    private val navigation =
        listOf<suspend (SessionSelectionPresenter) -> Unit>(
            { presenter -> presenter.navigation.filterIsInstance<PathNavigation>().collect(pathNavigator::navigate) },
            { presenter ->
                presenter.navigation.filterIsInstance<ExternalPluginNavigation>().collect(externalPluginNavigator::navigate)
            }
        )

    /**
     * This runs in the constructor, before onCreate. The navigation collectors are handed to
     * startBinding with the presenter view model, and the view model's own start is passed to
     * whenStarted, tying it to the activity's started state.
     */
    init {
        presenterViewModel.startBinding(this, null, null, navigation)

        whenStarted {
            presenterViewModel.value.start()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            M360Theme {
                // collectAsState with no initial value works on a StateFlow. Each new UI model
                // recomposes SessionSelectionView.
                val uiModel = presenter.uiModel.collectAsState()

                // onRestart calls start again with the same path id. The view uses it as the error
                // screen's retry.
                SessionSelectionView(
                    state = uiModel,
                    onBack = ::finish,
                    onRefresh = presenter::onRefresh,
                    onRestart = { presenter.start(pathId.toId()) },
                    onAction = { pathSessionId -> presenter.onAction(pathSessionId) },
                    modifier = Modifier.fillMaxSize(),
                )
            }
        }
    }

    companion object {
        private const val EXTRA_PATH_ID = "pathId"

        /**
         * Building the intent here guarantees the extra that pathId requires.
         */
        fun createIntent(context: Context, pathId: String): Intent {
            return Intent(context, SessionSelectionActivity::class.java)
                .putExtra(EXTRA_PATH_ID, pathId)
        }
    }
}

@Composable
internal fun SessionSelectionView(
    state: State<SessionSelectionUiModel>,
    onBack: () -> Unit,
    onRefresh: () -> Unit,
    onRestart: () -> Unit,
    onAction: (Id<PathSession>) -> Unit,
    modifier: Modifier = Modifier
) {
    // The Box applies the background before the Scaffold padding, so the app background also fills
    // the padded area.
    Scaffold(
        topBar = {
            M360TopBar(
                title = stringResource(R.string.session_selection_title),
                onBack = onBack,
                modifier = Modifier.fillMaxWidth()
            )
        }
    ) { paddingValues ->
        Box(
            modifier = modifier
                .background(M360Theme.colors.backgroundApp)
                .padding(paddingValues),
            contentAlignment = Alignment.Center
        ) {
            // Binding state.value to a local lets the is-checks smart-cast it. Reading it here
            // subscribes this composable to model changes.
            when (val currentState = state.value) {
                is SessionSelectionUiModel.Error -> ErrorPlaceholderView(
                    uiModel = currentState.error,
                    onRetry = onRestart
                )

                is SessionSelectionUiModel.Loading -> LoadingView()
                is SessionSelectionUiModel.Content -> ContentView(
                    content = currentState,
                    onRefresh = onRefresh,
                    onAction = onAction,
                    modifier = Modifier.fillMaxSize()
                )
            }
        }
    }
}

@Composable
private fun ContentView(
    content: SessionSelectionUiModel.Content,
    onRefresh: () -> Unit,
    onAction: (Id<PathSession>) -> Unit,
    modifier: Modifier = Modifier
) {
    // The refreshing flag comes from the model rather than local state, so the indicator stays
    // visible until the presenter emits content with isRefreshing false.
    val pullRefreshState = rememberPullRefreshState(
        refreshing = content.isRefreshing,
        onRefresh = onRefresh
    )

    Box(
        modifier = modifier.pullRefresh(pullRefreshState),
        contentAlignment = Alignment.TopStart
    ) {
        // Sessions are filtered on every recomposition. Content whose sessions have all ended
        // shows an empty list, not a placeholder.
        LazyColumn(
            modifier = Modifier.fillMaxSize(),
            contentPadding = PaddingValues(16.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            // Ended sessions are not offered for selection
            items(content.sessions.filter { !it.summary.hasEnded }) { session ->
                SessionCard(
                    title = session.summary.title,
                    hasStarted = session.summary.hasStarted,
                    timeBeforeStartingText = session.summary.timeBeforeStartingText,
                    date = session.summary.date,
                    remainingSeats = session.remainingSeats,
                    actionTitle = mapActionTitle(session),
                    actionTextColor = mapActionTextColor(session),
                    actionBackgroundColor = mapActionBackgroundColor(session),
                    action = { onAction(session.id) },
                    classrooms = session.classrooms.map { it.toUiModel() },
                )
            }
        }
        // Declared after the list inside the same Box, the indicator draws on top of it, centered
        // at the top.
        PullRefreshIndicator(
            refreshing = content.isRefreshing,
            state = pullRefreshState,
            modifier = Modifier.align(Alignment.TopCenter)
        )
    }
}

/**
 * This mapper is composable because the slot mapper it calls reads theme colors.
 */
@Composable
private fun SessionSelectionUiModel.Content.Session.Classroom.toUiModel(): ClassroomInSessionUiModel = ClassroomInSessionUiModel(
    title = title,
    slots = slots.map { it.toUiModel() }
)

/**
 * An unavailable slot gets the error-colored point and struck-out text. An available slot gets the
 * success color and plain text.
 */
@Composable
private fun SessionSelectionUiModel.Content.Session.Classroom.Slot.toUiModel(): SlotInSessionViewUiModel = SlotInSessionViewUiModel(
    pointColor = if (isAvailable) M360Theme.colors.success else M360Theme.colors.error,
    day = date,
    hour = time,
    address = address,
    isTextStruckOut = !isAvailable
)

/**
 * These three mappers are when expressions with no else branch, so any new Action value must be
 * added to each one for the code to compile.
 */
@Composable
internal fun mapActionTitle(
    session: SessionSelectionUiModel.Content.Session
): String = when (session.action) {
    SessionSelectionUiModel.Content.Session.Action.Register -> stringResource(R.string.register)
    // EnrollmentRequest and PluginEnrollmentRequest both show the same title string.
    SessionSelectionUiModel.Content.Session.Action.EnrollmentRequest -> stringResource(R.string.registrationRequest)
    SessionSelectionUiModel.Content.Session.Action.FullSession -> stringResource(R.string.session_full)
    SessionSelectionUiModel.Content.Session.Action.PluginEnrollmentRequest -> stringResource(R.string.registrationRequest)
}

/**
 * FullSession takes a fixed palette color converted through toCompose. The other actions follow
 * the theme's button colors.
 */
@Composable
internal fun mapActionTextColor(
    session: SessionSelectionUiModel.Content.Session
): Color = when (session.action) {
    SessionSelectionUiModel.Content.Session.Action.Register -> M360Theme.colors.onButtonPrimary
    SessionSelectionUiModel.Content.Session.Action.EnrollmentRequest -> M360Theme.colors.onButtonSecondary
    // The text color for a full session pairs with the gallery background picked in
    // mapActionBackgroundColor.
    SessionSelectionUiModel.Content.Session.Action.FullSession -> Colors.onBackgroundBairro.toCompose()
    SessionSelectionUiModel.Content.Session.Action.PluginEnrollmentRequest -> M360Theme.colors.onButtonSecondary
}

/**
 * The colors mirror mapActionTextColor case by case. Register uses the primary button, and both
 * enrollment requests use the secondary button.
 */
@Composable
internal fun mapActionBackgroundColor(
    session: SessionSelectionUiModel.Content.Session
): Color = when (session.action) {
    SessionSelectionUiModel.Content.Session.Action.Register -> M360Theme.colors.buttonPrimary
    SessionSelectionUiModel.Content.Session.Action.EnrollmentRequest -> M360Theme.colors.buttonSecondary
    SessionSelectionUiModel.Content.Session.Action.FullSession -> Colors.backgroundGallery.toCompose()
    SessionSelectionUiModel.Content.Session.Action.PluginEnrollmentRequest -> M360Theme.colors.buttonSecondary
}
