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

class SessionSelectionActivity : AppCompatActivity() {

    private val pathId: String by lazy(LazyThreadSafetyMode.NONE) {
        check(intent.hasExtra(EXTRA_PATH_ID)) { "Extra $EXTRA_PATH_ID is required" }
        intent.getStringExtra(EXTRA_PATH_ID) as String
    }

    /**
     * Lazy so the ViewModel lookup waits until it is first read, after the Activity has an intent
     * and saved-state registry; resolving it during construction would be too early.
     */
    private val presenterViewModel = lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(
            this,
            if (this is SavedStateRegistryOwner) {
                // The start lambda calls presenter.start with the path id, so a missing
                // EXTRA_PATH_ID fails with check's IllegalStateException at that point.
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

    private val presenter by lazy { presenterViewModel.value.presenter }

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

    init {
        // Registered in init, before onCreate, so the navigation collectors are attached for the
        // whole Activity lifecycle.
        startBinding(presenterViewModel, this, null, null, navigation)

        // Runs on each move to started, not only once per Activity.
        whenStarted {
            presenterViewModel.value.start()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            M360Theme {
                val uiModel = presenter.uiModel.collectAsState()

                SessionSelectionView(
                    uiModel = uiModel,
                    onUpClick = ::finish,
                    onErrorButtonClick = presenter::onRefresh,
                    onEmptyButtonClick = { presenter.start(pathId.toId()) },
                    onCardClick = { pathSessionId -> presenter.onAction(pathSessionId) },
                    modifier = Modifier.fillMaxSize(),
                )
            }
        }
    }

    companion object {
        private const val EXTRA_PATH_ID = "pathId"

        /**
         * pathId is required; launching this Activity with an Intent that lacks it makes the
         * presenter setup fail.
         */
        fun createIntent(context: Context, pathId: String): Intent {
            return Intent(context, SessionSelectionActivity::class.java)
                .putExtra(EXTRA_PATH_ID, pathId)
        }
    }
}
