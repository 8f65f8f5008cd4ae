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

class UserBreakdownActivity : FragmentActivity() {

    /**
     * Built at construction, before onCreate, so the navigator and the collector below share one
     * FragmentManager for the activity's lifetime.
     */
    private val sendReminderNavigator = ActivitySendReminderNavigator(supportFragmentManager)

    /**
     * Read only on first use, so a missing extra fails at the first start() call rather than at
     * construction; NONE is enough because every access here is on the main thread.
     */
    private val sessionId by lazy(LazyThreadSafetyMode.NONE) {
        // The intent must carry a session id, and createIntent is the way to build one; without it
        // the activity crashes with IllegalStateException.
        check(intent.hasExtra(EXTRA_SESSION_ID)) { "Extra $EXTRA_SESSION_ID is required" }
        intent.getStringExtra(EXTRA_SESSION_ID)!!
    }

    private val presenter by presenterInViewModel(
        createPresenter = { scope -> getKoinScope().get<UserBreakdownPresenter> { parametersOf(scope) } },
        startPresenter = { start(sessionId) },
    ) { activePresenter ->
        // Forward the presenter's navigation events to the reminder navigator
        activePresenter.navigation.collect(sendReminderNavigator::navigate)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContent {
            M360Theme {
                UserBreakdownView(
                    uiModel = presenter.uiModel.collectAsState(),
                    onClickBack = ::finish,
                    onClickRetry = { presenter.onRefresh() },
                    onPullToRefresh = { presenter.start(sessionId) },
                    onSelectForReminder = { presenter.onSelectForReminder(it) },
                    onSendReminder = { presenter.onSendReminder() },
                    modifier = Modifier.fillMaxSize(),
                )
            }
        }

        // Runs after setContent on every onCreate, including recreation after a configuration
        // change.
        presenter.start(sessionId)
    }

    companion object {
        private const val EXTRA_SESSION_ID = "sessionId"

        fun createIntent(context: Context, sessionId: String): Intent {
            return Intent(context, UserBreakdownActivity::class.java).apply {
                putExtra(EXTRA_SESSION_ID, sessionId)
            }
        }
    }
}
