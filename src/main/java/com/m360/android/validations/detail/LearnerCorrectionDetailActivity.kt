/*
 * Shows a learner's correction detail screen for one element id taken from the launching intent,
 * rendering a Compose page from the presenter's UI model. The presenter lives in a ViewModel and
 * is built from the Koin scope with that parameter. Its navigation flow is routed to the
 * player-retry or forum navigator. Loading starts in onResume with a forced refresh, so coming
 * back to the screen reloads the correction.
 */
package com.m360.android.validations.detail

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import androidx.activity.SystemBarStyle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.collectAsState
import com.m360.android.design.compose.theme.M360Theme
import com.m360.android.util.extra
import com.m360.android.util.presenterInViewModel
import com.m360.mobile.forum.navigation.ForumNavigation
import com.m360.mobile.forum.navigation.ForumNavigator
import com.m360.mobile.navigation.Navigation
import com.m360.mobile.player.navigation.PlayerRetryNavigation
import com.m360.mobile.player.navigation.PlayerRetryNavigator
import com.m360.mobile.util.log.report
import com.m360.mobile.validations.ui.correction.LearnerCorrectionDetailPresenter
import org.koin.android.ext.android.getKoinScope
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf

class LearnerCorrectionDetailActivity : AppCompatActivity() {

    /**
     * Read lazily from the extra that createIntent stores under ELEMENT_ID.
     */
    private val correctionId by extra<String>(ELEMENT_ID)

    /**
     * startPresenter does nothing here, so nothing loads at creation; the first load comes from
     * onResume.
     */
    private val presenter by presenterInViewModel(
        createPresenter = { getKoinScope().get<LearnerCorrectionDetailPresenter> { parametersOf(it) } },
        startPresenter = { },
        bindNavigation = {
            // Forward the presenter's navigation events to the matching navigator
            navigation.collect(::navigate)
        },
    )

    /**
     * Both navigators get this activity as their Koin parameter.
     */
    private val playerRetryNavigator by inject<PlayerRetryNavigator> { parametersOf(this) }
    private val forumNavigator by inject<ForumNavigator> { parametersOf(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Dark style with a transparent status bar lets the page draw behind it.
        enableEdgeToEdge(statusBarStyle = SystemBarStyle.dark(Color.TRANSPARENT))

        setContent {
            M360Theme {
                // onRetry reloads through start with a forced refresh, while onRetryClicked goes
                // to presenter.retry, a separate action.
                LearnerCorrectionDetailPage(
                    state = presenter.uiModel.collectAsState(),
                    onRetry = {
                        presenter.start(correctionId, forceRefresh = true)
                    },
                    onBack = ::finish,
                    onRetryClicked = {
                        presenter.retry(correctionId)
                    },
                    onForumClick = presenter::onForumClick,
                    onPageChange = presenter::onPageChange,
                )
            }
        }
    }

    override fun onResume() {
        super.onResume()

        // Runs on every resume, including the first one after onCreate.
        presenter.start(correctionId, forceRefresh = true)
    }

    /**
     * Any other navigation type is reported rather than thrown, so the screen keeps running.
     */
    private fun navigate(navigation: Navigation) = when (navigation) {
        is PlayerRetryNavigation -> playerRetryNavigator.navigate(navigation)
        is ForumNavigation -> forumNavigator.navigate(navigation)
        else -> report(IllegalArgumentException("Navigation $navigation is not handled"))
    }

    companion object {
        private const val ELEMENT_ID = "element_id"

        /**
         * Callers pass the correction's element id, which the activity reads back as correctionId.
         */
        fun createIntent(context: Context, elementId: String): Intent {
            return Intent(context, LearnerCorrectionDetailActivity::class.java).apply {
                putExtra(ELEMENT_ID, elementId)
            }
        }
    }
}
