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

class SessionStatsActivity : FragmentActivity() {

    private val sendReminderNavigator by lazy {
        ActivitySendReminderNavigator(supportFragmentManager)
    }

    private val userBreakdownNavigator by lazy {
        ActivityUserBreakdownNavigator(this)
    }

    /**
     * Created through the Koin scope with lifecycleScope as its parameter; UI models and
     * navigation events are collected through the bindings given here.
     */
    internal val presenter: SessionStatsPresenter by presenterInViewModel(
        createPresenter = { getKoinScope().get { parametersOf(lifecycleScope) } },
        startPresenter = { start(sessionId) },
        bindUiModel = { uiModel.collect(::setUiModel) },
        navigationBindings = listOf(
            { sendReminderNavigation.collect(sendReminderNavigator::navigate) },
            { userBreakdownNavigation.collect(userBreakdownNavigator::navigate) },
        ),
    )

    /**
     * Read lazily from the launching intent, so the activity must be started with createIntent or
     * another intent carrying this extra.
     */
    internal val sessionId: String by extra<String>(EXTRA_SESSION_ID)

    /**
     * Starts as Loading so the screen has a model to draw before the presenter emits its first
     * one.
     */
    private val uiModelState: MutableState<SessionStatsUiModel> = mutableStateOf(SessionStatsUiModel.Loading)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContent {
            M360Theme {
                SessionStatsView(
                    model = uiModelState,
                    onBack = { finish() },
                    onRefresh = { presenter.onRefresh() },
                    onRetry = { presenter.start(sessionId) },
                    onSendReminder = { presenter.onSendReminder() },
                    onUserBreakdown = { presenter.onUserBreakdown() },
                    modifier = Modifier.fillMaxSize(),
                )
            }
        }

        // The presenter is started here and again through startPresenter in presenterInViewModel;
        // changes to either start path should keep both in mind.
        presenter.start(sessionId)
    }

    private fun setUiModel(uiModel: SessionStatsUiModel) {
        uiModelState.value = uiModel
    }

    companion object {
        private const val EXTRA_SESSION_ID = "sessionId"

        /**
         * The only shown way to build an intent that carries the session id this activity reads.
         */
        fun createIntent(context: Context, sessionId: String): Intent =
            Intent(context, SessionStatsActivity::class.java)
                .putExtra(EXTRA_SESSION_ID, sessionId)
    }
}
