/*
 * Shows the dashboard of one managed user. createIntent stores the user's id and name as extras,
 * which the activity reads back and passes to the presenter's start call. The presenter's uiModel
 * is collected as Compose state and drawn by ManageeDashboardScreen, whose retry and item
 * callbacks return to the presenter. Its navigation events go to the injected navigator.
 */
package com.m360.mobile.managerdashboard.ui.manageedashboard

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import com.m360.android.design.compose.theme.M360Theme
import com.m360.android.util.extra
import com.m360.android.util.presenterInViewModel
import com.m360.mobile.managerdashboard.navigation.ManagerDashboardNavigator
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf
import org.koin.android.ext.android.getKoinScope

class ManageeDashboardActivity : AppCompatActivity() {

    /**
     * Koin receives this activity as a parameter when it builds the navigator.
     */
    private val navigator: ManagerDashboardNavigator by inject { parametersOf(this) }
    private val userId: String by extra(EXTRA_USER_ID)
    private val userName: String by extra(EXTRA_USER_NAME)

    /**
     * Koin builds the presenter with the scope that presenterInViewModel supplies.
     */
    private val presenter: ManageeDashboardPresenter by presenterInViewModel(
        createPresenter = { scope ->
            getKoinScope().get<ManageeDashboardPresenter> { parametersOf(scope) }
        },
        startPresenter = {
            start(userId, userName)
        },
        bindNavigation = {
            // Forward every navigation event of the presenter to the navigator
            navigation.collect(navigator::navigate)
        },
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)
        setContent {
            // Each new uiModel value recomposes the screen.
            val uiModel by presenter.uiModel.collectAsState()
            M360Theme {
                ManageeDashboardScreen(
                    uiModel = uiModel,
                    onBack = ::finish,
                    onRetry = presenter::onRetry,
                    onItem = presenter::onItem,
                )
            }
        }
    }

    companion object {
        const val EXTRA_USER_ID = "userId"
        const val EXTRA_USER_NAME = "userName"

        /**
         * The extra keys here must match the ones read by the userId and userName delegates.
         */
        fun createIntent(context: Context, userId: String, userName: String): Intent =
            Intent(context, ManageeDashboardActivity::class.java)
                .putExtra(EXTRA_USER_ID, userId)
                .putExtra(EXTRA_USER_NAME, userName)
    }
}
