/*
 * Shows the manager dashboard in Compose and connects it to a DashboardPresenter obtained through
 * presenterInViewModel. The intent extra decides which tab the presenter starts on. The
 * presenter's navigation stream is forwarded to a ManagerDashboardNavigator built for this
 * activity. Its uiModel state drives DashboardScreen, whose callbacks go back to the presenter.
 */
package com.m360.mobile.managerdashboard.ui.dashboard

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import com.m360.android.design.compose.theme.M360Theme
import com.m360.android.util.presenterInViewModel
import com.m360.mobile.managerdashboard.navigation.ManagerDashboardNavigator
import com.m360.android.util.extra
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.parametersOf

class ManagerDashboardActivity : AppCompatActivity() {

    /**
     * Created on first use with this activity as the Koin parameter; SYNCHRONIZED makes sure only
     * one instance is built even if first accessed from several threads.
     */
    private val navigator by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getKoinScope().get<ManagerDashboardNavigator> { parametersOf(this) }
    }
    /**
     * Read from the intent under EXTRA_TEAM_TAB, which createIntent always sets.
     */
    private val showTeam: Boolean by extra(EXTRA_TEAM_TAB)
    private val presenter by presenterInViewModel(
        { scope -> getKoinScope().get<DashboardPresenter> { parametersOf(scope) } },
        {
            // Start selection: true opens the Team tab, false opens Trainings.
            start(
                if (showTeam) DashboardUiModel.Selection.Team
                else DashboardUiModel.Selection.Trainings
            )
        },
        bindNavigation = { navigation.collect(navigator::navigate) },
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)
        setContent {
            // Collecting as state makes every new uiModel the presenter emits recompose the
            // screen.
            val uiModel by presenter.uiModel.collectAsState()
            M360Theme {
                DashboardScreen(
                    uiModel = uiModel,
                    onBack = ::finish,
                    onRetry = presenter::onRetry,
                    onItem = presenter::onItem,
                    onSearchQuery = presenter::onSearchQuery,
                    onFilters = presenter::onFilters,
                    onTrainings = { presenter.onSelectionChange(DashboardUiModel.Selection.Trainings) },
                    onTeam = { presenter.onSelectionChange(DashboardUiModel.Selection.Team) },
                    onClearFilters = presenter::onClearFilters,
                )
            }
        }
    }

    companion object {
        const val EXTRA_TEAM_TAB = "showTeam"

        /**
         * With the default false, the dashboard opens on Trainings.
         */
        fun createIntent(context: Context, showTeam: Boolean = false) =
            Intent(context, ManagerDashboardActivity::class.java).apply {
                putExtra(EXTRA_TEAM_TAB, showTeam)
            }
    }
}
