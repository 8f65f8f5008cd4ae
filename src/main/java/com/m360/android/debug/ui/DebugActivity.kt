package com.m360.android.debug.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.batch.android.Batch
import com.m360.android.design.compose.theme.M360Theme
import com.m360.android.util.presenterInViewModel
import com.m360.mobile.debug.ui.DebugPresenter
import com.m360.mobile.debug.ui.model.BatchDebugNavigation
import com.m360.mobile.landing.navigation.LandingNavigation
import com.m360.mobile.landing.navigation.LandingNavigator
import com.m360.mobile.navigation.Navigation
import com.m360.mobile.richtext.navigation.RichTextNavigation
import com.m360.mobile.richtext.navigation.RichTextNavigator
import com.m360.mobile.util.log.Logger
import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf

internal class DebugActivity : AppCompatActivity() {

    /**
     * Both navigators get this activity as a Koin parameter, so they are resolved lazily on first
     * use and start screens from this activity's context.
     */
    private val landingNavigator: LandingNavigator by inject { parametersOf(this) }
    private val richTextNavigator: RichTextNavigator by inject { parametersOf(this) }

    // Forwards every navigation event emitted by the presenter to this activity
    private val presenter: DebugPresenter by presenterInViewModel(
        createPresenter = { get<DebugPresenter> { parametersOf(it) } },
        startPresenter = { start() },
    ) { presenter ->
        presenter
            .navigation
            .collect { navigation ->
                navigate(navigation)
            }
    }

    private fun navigate(navigation: Navigation) {
        when (navigation) {
            is LandingNavigation -> landingNavigator.navigate(navigation)
            // BatchDebugNavigation is matched by equality, not by type, so it is a single object
            // and carries no data; the Batch SDK opens its own debug screen from this activity.
            BatchDebugNavigation -> Batch.Debug.startDebugActivity(this)
            is RichTextNavigation -> richTextNavigator.navigate(navigation)
            else -> {
                // Navigation events this screen has no navigator for are dropped; the message is
                // built and logged only when a printer is set and DEBUG is loggable, so release
                // builds without a printer do no work here.
                val printer = Logger.printer
                if (printer != null && printer.isLoggable(Logger.Level.DEBUG)) {
                    printer.log(
                        Logger.Level.DEBUG,
                        Logger.outerClassSimpleNameInternalOnlyDoNotUseKThxBye(this),
                        null,
                        "Cannot navigate to $navigation from DebugActivity",
                    )
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContent {
            M360Theme {
                // collectAsStateWithLifecycle stops collecting while the activity is below
                // STARTED, so the UI only reads uiModel while visible.
                val uiModel by presenter
                    .uiModel
                    .collectAsStateWithLifecycle()

                DebugView(
                    uiModel = uiModel,
                    onApiEnvironmentSelected = remember(presenter) { presenter::onApiEnvironmentSelected },
                    onApiContainerPortChange = remember(presenter) { presenter::onApiContainerPortChange },
                    onApiMoocContainerPortChange = remember(presenter) { presenter::onApiMoocContainerPortChange },
                    onLoginTokenChange = remember(presenter) { presenter::onLoginTokenChange },
                    onLoginWithToken = remember(presenter) { presenter::onLoginWithToken },
                    onDeepLinkUrlChange = remember(presenter) { presenter::onDeepLinkUrlChange },
                    onDeepLinkValidation = remember(presenter) { presenter::onDeepLinkValidation },
                    onDeepLinkOpen = remember(presenter) { presenter::onDeepLinkOpen },
                    onConfigValueChanged = remember(presenter) { presenter::onConfigValueChanged },
                    onActionTriggered = remember(presenter) { presenter::onActionTriggered },
                    onDismiss = remember(this@DebugActivity) { this@DebugActivity::finish },
                )
            }
        }
    }

    companion object {
        fun createIntent(context: Context): Intent {
            return Intent(context, DebugActivity::class.java)
        }
    }
}
