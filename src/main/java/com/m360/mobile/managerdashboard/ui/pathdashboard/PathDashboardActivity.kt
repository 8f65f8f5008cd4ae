/*
 * Shows the path dashboard for one training, which the training ID and title intent extras
 * identify. A view model holds the presenter and is obtained lazily. When the view model is
 * created, it starts the presenter with those extras. A binding collects the presenter's
 * navigation flow into the injected navigator. The view model itself is started once the lifecycle
 * reaches started. The Compose content renders the presenter's UI model and sends user actions
 * back to the presenter.
 */
package com.m360.mobile.managerdashboard.ui.pathdashboard

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import com.m360.android.design.compose.theme.M360Theme
import com.m360.android.util.startBinding
import com.m360.android.util.whenStarted
import com.m360.mobile.managerdashboard.navigation.ManagerDashboardNavigator
import org.koin.android.ext.android.getKoinScope
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf

class PathDashboardActivity : AppCompatActivity() {

    /**
     * Resolved lazily from Koin, with this activity passed as its parameter.
     */
    private val navigator: ManagerDashboardNavigator by inject { parametersOf(this) }

    /**
     * Read on first access and throws if the launching intent lacks the extra, so launch this
     * screen through createIntent.
     */
    private val trainingId: String by lazy(LazyThreadSafetyMode.NONE, TrainingIdExtraProvider(this, EXTRA_TRAINING_ID))
    private val trainingTitle: String by lazy(LazyThreadSafetyMode.NONE, TrainingTitleExtraProvider(this, EXTRA_TRAINING_TITLE))

    /**
     * Creating the view model builds the presenter from the Koin scope with the view model's
     * coroutine scope. It then starts the presenter with the training ID and title, which reads
     * both extras at that moment.
     */
    private val presenterViewModel = lazy(
        LazyThreadSafetyMode.NONE,
        PresenterProvider(
            this,
            { scope -> getKoinScope().get { parametersOf(scope) } },
            { presenter, _ -> presenter.start(trainingId, trainingTitle) },
        ),
    )

    /**
     * Touching the presenter forces the view model lazy above, so the first read in setContent
     * creates and starts it.
     */
    private val presenter: PathDashboardPresenter by lazy(PresenterGetter(presenterViewModel))

    init {
        // Forwards every navigation event of the presenter to the navigator while bound
        presenterViewModel.startBinding(
            this,
            null,
            { navigation.collect(NavigationCollector(navigator)) },
            emptyList(),
        )
        whenStarted(PresenterStarter(presenterViewModel))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Called before super.onCreate so that the window is configured edge to edge before any
        // content is set.
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)
        setContent {
            // Recomposes whenever the presenter publishes a new UI model.
            val uiModel by presenter.uiModel.collectAsState()
            M360Theme {
                PathDashboardScreen(
                    uiModel = uiModel,
                    onBack = ::finish,
                    onRetry = presenter::onRetry,
                    onItem = presenter::onItem,
                    onSearchQuery = presenter::onSearchQuery,
                    onSendReminders = { presenter.onSendReminders(it) },
                )
            }
        }
    }

    companion object {

        const val EXTRA_TRAINING_ID = "trainingId"
        const val EXTRA_TRAINING_TITLE = "trainingTitle"

        fun createIntent(context: Context, trainingId: String, trainingTitle: String): Intent {
            return Intent(context, PathDashboardActivity::class.java)
                .putExtra(EXTRA_TRAINING_ID, trainingId)
                .putExtra(EXTRA_TRAINING_TITLE, trainingTitle)
        }
    }
}
