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

class MySessionsActivity : FragmentActivity() {

    private val sessionStatsNavigator = ActivitySessionStatsNavigator(activity = this)
    /**
     * The navigator holds the activity's own fragment manager, so reminder navigation is driven
     * through this activity's fragments rather than any retained presenter state.
     */
    private val sendReminderNavigator = ActivitySendReminderNavigator(fragmentManager = supportFragmentManager)

    // Presenter is kept in a ViewModel; its navigation flows are collected while the activity is started
    private val presenter: MySessionsPresenter by presenterInViewModel<MySessionsPresenter>(
        createPresenter = { scope -> getKoinScope().get<MySessionsPresenter>(parameters = { parametersOf(scope) }) },
        startPresenter = { start() },
        bindings = listOf(
            {
                // Each binding runs with the presenter as receiver; a session-stats event carries
                // only the session id to the navigator.
                sessionStatsNavigation.collect {
                    sessionStatsNavigator.navigateToSessionStats(it.sessionId)
                }
            },
            {
                // The whole reminder event is passed through unchanged, so the navigator decides
                // what to show from it.
                sendReminderNavigation.collect {
                    sendReminderNavigator.navigate(it)
                }
            },
        ),
    )

    companion object {

        // The intent carries no extras; the presenter loads its sessions without any caller input.
        fun createIntent(context: Context): Intent {
            return Intent(context, MySessionsActivity::class.java)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContent {
            M360Theme {
                // Reading uiModel via collectAsState recomposes MySessionsView on every new model
                // emitted by the presenter.
                val presenterUiModelState = presenter.uiModel.collectAsState()
                MySessionsView(
                    uiModelState = presenterUiModelState,
                    onCloseClick = { finish() },
                    onReloadClick = { presenter.onRefresh() },
                    onTryAgainClick = { presenter.start() },
                    onViewProgressClick = { session -> presenter.onSeeMore(session.id) },
                    onSendReminderClick = { session -> presenter.onSendReminder(session.id) },
                    modifier = Modifier.fillMaxSize()
                )
            }
        }
    }
}
