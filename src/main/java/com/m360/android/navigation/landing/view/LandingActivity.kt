/*
 * Routes the app's entry point: it shows a splash screen and a loader, starts the landing
 * presenter with the launch URL, and forwards the presenter's navigation to the deep-link
 * navigator before finishing. The presenter's UI model stream feeds setUiModel and its navigation
 * stream feeds onNavigation. The onCreate setup order matters: the splash job must exist before
 * the first navigation arrives so that runAfterSplash can wait for it. The companion's newIntent
 * relaunches this screen as the root of a fresh task, optionally with an SSO logout redirect.
 */
package com.m360.android.navigation.landing.view

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import androidx.lifecycle.lifecycleScope
import com.m360.android.R
import com.m360.android.ui.home.navigation.ActivityHomeNavigator
import com.m360.android.ui.landing.PushNotificationEvent
import com.m360.android.ui.landing.view.UiTestsConfigurator
import com.m360.android.util.presenterInViewModel
import com.m360.android.util.whenStarted
import com.m360.mobile.analytics.core.boundary.AnalyticsManager
import com.m360.mobile.deeplink.navigation.DeeplinkNavigator
import com.m360.mobile.design.ErrorUiModelMapper
import com.m360.mobile.home.navigation.HomeNavigation
import com.m360.mobile.landing.LandingPresenter
import com.m360.mobile.landing.LandingUiModel
import com.m360.mobile.login.navigation.LoginNavigation
import com.m360.mobile.navigation.Navigation
import com.m360.mobile.util.log.Logger
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.parametersOf

class LandingActivity : AppCompatActivity() {

    private val deeplinkNavigator: DeeplinkNavigator by lazy {
        // The activity itself is passed as a parameter, so this navigator is bound to this screen.
        getKoinScope().get { parametersOf(this) }
    }
    private val analytics: AnalyticsManager by lazy {
        getKoinScope().get()
    }
    private val errorMapper: ErrorUiModelMapper by lazy {
        getKoinScope().get()
    }
    private val testConfigurator: UiTestsConfigurator by lazy {
        // Built from the launch intent; its tabId and groupId override home navigation in
        // onNavigation.
        getKoinScope().get { parametersOf(intent) }
    }
    /**
     * The presenter is created with a scope and lives in a ViewModel; starting is done by hand in
     * onCreate, not here.
     */
    private val presenter: LandingPresenter by presenterInViewModel(
        createPresenter = { scope -> getKoinScope().get<LandingPresenter> { parametersOf(scope) } },
        startPresenter = { },
        bindUiModel = { uiModel.collect(::setUiModel) },
        bindNavigation = { navigation.collect(::onNavigation) },
    )
    private val url: String?
        get() = intent?.data?.toString() ?: intent.getStringExtra(EXTRA_URL)
    private val ssoLogoutRedirect: String?
        get() = intent.getStringExtra(EXTRA_SSO_LOGOUT_REDIRECT_URL)
    /**
     * Read by the splash keep-on-screen condition and cleared by splashJob after splashDuration
     * milliseconds.
     */
    private var keepSplash = true
    private val splashDuration = 1200L
    /**
     * True from API 33 (TIRAMISU) upward; below that the splash is never held and splashJob stays
     * null.
     */
    private val isHigherThanAndroid12 = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
    private var splashJob: Job? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val printer = Logger.printer
        if (printer != null && printer.isLoggable(Logger.Level.DEBUG)) {
            printer.log(
                Logger.Level.DEBUG,
                Logger.outerClassSimpleNameInternalOnlyDoNotUseKThxBye(this),
                null,
                "launched with url ${url ?: "''"}"
            )
        }

        val splashScreen = installSplashScreen()
        setContentView(R.layout.activity_landing)
        // Below API 33 this returns false at once, so the splash screen goes away as soon as it
        // can.
        splashScreen.setKeepOnScreenCondition { isHigherThanAndroid12 && keepSplash }

        // Keeps the splash screen visible for a fixed duration before navigating
        if (isHigherThanAndroid12) {
            splashJob = lifecycleScope.launch {
                delay(splashDuration)
                keepSplash = false
            }
        }

        // Shows the loader first; if test setup fails, the error dialog replaces it and the
        // presenter is never started.
        whenStarted {
            setUiModel(LandingUiModel.loading)
            testConfigurator.withConfiguredTests(
                whenError = { throwable ->
                    setUiModel(
                        LandingUiModel.error(
                            errorMapper.mapError(throwable)
                        )
                    )
                },
                block = {
                    presenter.start(url)
                    trackPushOpening()
                }
            )
        }
    }

    private fun setUiModel(uiModel: LandingUiModel) {
        // Called on every UI model from the presenter, so the loader follows isLoading each time.
        findViewById<View>(R.id.loader).visibility = if (uiModel.isLoading) View.VISIBLE else View.GONE

        // A new dialog is shown for each model that carries an error; the positive button calls
        // presenter.onErrorAction before dismissing.
        uiModel.error?.let { error ->
            AlertDialog.Builder(this, R.style.Theme_AppCompat_Light_Dialog)
                .setTitle(error.title)
                .setMessage(error.errorDescription)
                .setPositiveButton(error.actionText ?: getString(R.string.ok)) { dialog, _ ->
                    presenter.onErrorAction()
                    dialog.dismiss()
                }
                .show()
        }
    }

    private fun onNavigation(navigation: Navigation) {
        runAfterSplash {
            // Login always clears the back stack and carries the SSO redirect; home navigation
            // takes the tab and group from the test configurator when set, otherwise keeps its
            // own.
            val modifiedNavigation = when (navigation) {
                is LoginNavigation.Login -> navigation.copy(
                    clearBackStack = true,
                    ssoLogoutRedirect = ssoLogoutRedirect,
                )

                is HomeNavigation -> navigation.copy(
                    tab = (testConfigurator.tabId?.let { with(ActivityHomeNavigator) { it.toTab() } }
                        ?: navigation.tab),
                    groupId = (testConfigurator.groupId?.raw ?: navigation.groupId),
                    clearBackStack = true,
                )

                else -> navigation
            }

            deeplinkNavigator.navigate(modifiedNavigation)
            // The landing screen always closes after handing off, so back never returns here.
            finish()
        }
    }

    // Runs immediately when no splash delay is pending, otherwise once it completes
    private fun runAfterSplash(function: () -> Unit) {
        // invokeOnCompletion also fires if the job is cancelled, and fires at once if the job has
        // already finished.
        splashJob?.invokeOnCompletion {
            function()
        } ?: function()
    }

    private fun trackPushOpening() {
        // Only logs; it runs only when a URL is present.
        url?.run {
            val printer = Logger.printer
            if (printer != null && printer.isLoggable(Logger.Level.INFO)) {
                printer.log(
                    Logger.Level.INFO,
                    Logger.outerClassSimpleNameInternalOnlyDoNotUseKThxBye(this@LandingActivity),
                    null,
                    "Opening deep link : $this"
                )
            }
        }
        // The push event is logged only when the intent carries the push payload bundle; the
        // channel may be null.
        if (intent?.getBundleExtra("batchPushPayload") != null) {
            val channel = intent?.getStringExtra("from_push_channel")
            analytics.logEvent(PushNotificationEvent(channel))
        }
    }

    companion object {
        private const val EXTRA_SSO_LOGOUT_REDIRECT_URL = "sso_logout_redirect_url"
        private const val EXTRA_URL = "url"

        fun newIntent(context: Context, ssoLogoutRedirect: String? = null): Intent {
            return Intent(context, LandingActivity::class.java)
                .apply {
                    // Clearing the task makes this activity the only one in a new task.
                    flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
                    putExtra(EXTRA_SSO_LOGOUT_REDIRECT_URL, ssoLogoutRedirect)
                }
        }
    }
}
