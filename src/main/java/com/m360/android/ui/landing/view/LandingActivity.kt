/*
 * Shows the launch splash and a loader while an injected test configurator prepares, then starts
 * the landing presenter with the launch URL and passes each navigation it emits to the deeplink
 * navigator before closing. The presenter's UI models drive the loader and an error dialog whose
 * button calls back into the presenter. On API 33 and above the splash is held for a fixed delay,
 * and navigation waits for that delay's job to end. Intents from newIntent can carry an SSO logout
 * redirect that is handed on to login navigation.
 */
package com.m360.android.ui.landing.view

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
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf

class LandingActivity : AppCompatActivity() {
    private val deeplinkNavigator: DeeplinkNavigator by inject { parametersOf(this) }
    private val analytics: AnalyticsManager by inject()
    private val errorMapper: ErrorUiModelMapper by inject()
    private val testConfigurator: UiTestsConfigurator by inject { parametersOf(intent) }

    /**
     * The UI model and navigation flows of the presenter are collected into setUiModel and
     * onNavigation.
     */
    private val presenter: LandingPresenter by presenterInViewModel(
        createPresenter = { getKoinScope().get<LandingPresenter> { parametersOf(it) } },
        // Started in onCreate once the test setup has run, with the launch url.
        startPresenter = {},
        bindUiModel = { uiModel.collect(::setUiModel) },
        bindNavigation = { navigation.collect(::onNavigation) },
    )
    /**
     * Prefers the intent's data URI and falls back to the url string extra; null when the intent
     * has neither.
     */
    private val url: String?
        get() = intent?.data?.toString() ?: intent.getStringExtra(EXTRA_URL)
    private val ssoLogoutRedirect: String?
        get() = intent.getStringExtra(EXTRA_SSO_LOGOUT_REDIRECT_URL)
    private var keepSplash = true
    private var splashJob: Job? = null

    private val splashDuration = 1200L
    private val isHigherThanAndroid12 = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Logger.debug("launched with url ${url ?: "''"}")
        val splashScreen = installSplashScreen()
        setContentView(R.layout.activity_landing)
        // Below API 33 this condition is always false, so the splash is not held; from API 33 it
        // holds until the job below clears keepSplash.
        splashScreen.setKeepOnScreenCondition { isHigherThanAndroid12 && keepSplash }
        if (isHigherThanAndroid12) {
            // Keeps the splash screen visible for a fixed duration
            splashJob = lifecycleScope.launch {
                delay(splashDuration)
                keepSplash = false
            }
        }

        // The loader is shown first; the presenter starts only in the success callback of the test
        // setup, so a setup failure ends in the error dialog instead.
        whenStarted {
            setUiModel(LandingUiModel.loading)
            testConfigurator.withConfiguredTests(
                whenError = { setUiModel(LandingUiModel.error(errorMapper.mapError(it))) }
            ) {
                presenter.start(url)
                trackPushOpening()
            }
        }
    }

    private fun setUiModel(uiModel: LandingUiModel) {
        // A model with isLoading false hides the loader, including when it carries an error.
        findViewById<View>(R.id.loader)!!.visibility = if (uiModel.isLoading) View.VISIBLE else View.GONE
        val uiError = uiModel.error
        if (uiError != null) {
            // Falls back to the generic OK label when the error has no action text.
            val okText = uiError.actionText ?: getString(R.string.ok)
            AlertDialog.Builder(this@LandingActivity, R.style.Theme_AppCompat_Light_Dialog)
                .setTitle(uiError.title)
                .setMessage(uiError.errorDescription)
                .setPositiveButton(okText) { dialogInterface, _ ->
                    presenter.onErrorAction()
                    // The presenter is told about the action before the dialog is dismissed.
                    dialogInterface.dismiss()
                }
                .show()
        }
    }

    private fun onNavigation(navigation: Navigation) {
        // Waits for the splash delay, then finishes so this screen does not remain behind the
        // destination.
        runAfterSplash {
            deeplinkNavigator.navigate(navigation.withParams())
            finish()
        }
    }

    /**
     * Login navigation receives the SSO logout redirect; home navigation takes the test
     * configurator's tab and group when set and otherwise keeps its own values.
     */
    private fun Navigation.withParams(): Navigation = when (this) {
        is LoginNavigation.Login -> copy(true, ssoLogoutRedirect)
        is HomeNavigation -> copy(
            tab = testConfigurator.tabId?.let { with(ActivityHomeNavigator) { it.toTab() } } ?: tab,
            groupId = testConfigurator.groupId?.raw ?: groupId,
            true,
        )
        else -> this
    }

    private fun runAfterSplash(function: () -> Unit) {
        // invokeOnCompletion runs the function once the job ends, or at once if it has already
        // ended; the elvis branch runs only when no splash job exists, as below API 33.
        splashJob?.invokeOnCompletion {
            function()
        } ?: function()
    }

    private fun trackPushOpening() {
        val openingUrl = url
        if (openingUrl != null) {
            Logger.info("Opening deep link : $openingUrl")
        }
        // The push event is logged only when the intent carries this payload bundle; the channel
        // extra may be null.
        val from = intent?.getBundleExtra("batchPushPayload")
        if (from != null) {
            val channel = intent?.getStringExtra("from_push_channel")
            analytics.logEvent(PushNotificationEvent(channel))
        }
    }

    companion object {
        private const val EXTRA_URL = "url"
        private const val EXTRA_SSO_LOGOUT_REDIRECT_URL = "sso_logout_redirect_url"

        fun newIntent(
            context: Context,
            ssoLogoutRedirect: String? = null,
        ) = Intent(context, LandingActivity::class.java).apply {
            // Clearing the task makes this activity the only one in a new task.
            flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
            putExtra(EXTRA_SSO_LOGOUT_REDIRECT_URL, ssoLogoutRedirect)
        }
    }
}
