/*
 * Hosts the user settings screen: a Compose UI drawn from the UI models of two presenters, with
 * each user action sent either to a presenter or to a platform intent or dialog. Both presenters
 * come from Koin, receive a scope as a parameter and are started by presenterInViewModel.
 * Navigation events from the user settings presenter are collected and passed to the login
 * navigator. A shared-mode notice is shown as a dialog when the UI model asks for it, and the
 * presenter is then told that it was shown.
 */
package com.m360.android.ui.settings.view

import android.app.AlertDialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import androidx.activity.compose.setContent
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.m360.android.R
import com.m360.android.debug.ui.DebugActivity
import com.m360.android.design.compose.theme.M360Theme
import com.m360.android.util.presenterInViewModel
import com.m360.mobile.analytics.core.boundary.AnalyticsManager
import com.m360.mobile.forum.ui.forum.presenter.ForumAutomatedTranslationSettingPresenter
import com.m360.mobile.login.navigation.LoginNavigator
import com.m360.mobile.usersettings.ui.UserSettingsPresenter
import com.m360.mobile.util.log.w
import java.net.URISyntaxException
import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf

class UserSettingsActivity : AppCompatActivity() {

    /**
     * Koin builds the presenter with the scope as a parameter, and its navigation flow is
     * collected into loginNavigator.navigate, so logout and similar navigation go through the
     * navigator rather than this activity.
     */
    internal val presenter: UserSettingsPresenter by presenterInViewModel(
        createPresenter = { scope -> get<UserSettingsPresenter> { parametersOf(scope) } },
        startPresenter = { start() },
        bindNavigation = { navigation.collect(loginNavigator::navigate) },
    )

    internal val automatedTranslationsPresenter: ForumAutomatedTranslationSettingPresenter by presenterInViewModel(
        createPresenter = { scope -> get<ForumAutomatedTranslationSettingPresenter> { parametersOf(scope) } },
        startPresenter = { start() },
    )

    private val analytics: AnalyticsManager by inject()
    /**
     * Resolved lazily with this activity as the Koin parameter, so the navigator can start screens
     * from it.
     */
    private val loginNavigator: LoginNavigator by inject { parametersOf(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContent {
            M360Theme {
                val getUIModel = presenter.uiModel.collectAsStateWithLifecycle()
                val automatedTranslationsUiModel = automatedTranslationsPresenter.uiModel.collectAsStateWithLifecycle()

                val showSharedModeEnabledMessage = getUIModel.value.showSharedModeEnabledMessage
                // The effect restarts each time the flag changes, and the check inside skips the
                // false case, so the dialog opens only when the flag becomes true.
                LaunchedEffect(showSharedModeEnabledMessage) {
                    // if present, show dialog about shared mode
                    if (getUIModel.value.showSharedModeEnabledMessage) {
                        this@UserSettingsActivity.showSharedModeEnabledMessage()
                        // Reports the display back to the presenter after the dialog is opened, so
                        // the presenter can stop requesting it.
                        presenter.onSharedModeEnabledMessageShown()
                    }
                }

                // hasNotificationsSettings is true only from API 26 (O), since
                // ACTION_APP_NOTIFICATION_SETTINGS exists only from that level; the screen uses it
                // to decide whether to offer startNotificationSettingsActivity.
                UserSettingsScreen(
                    uiModel = getUIModel.value,
                    fatModel = automatedTranslationsUiModel.value,
                    isDeveloper = false,
                    hasNotificationsSettings = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O,
                    version = getVersionText(),
                    onToggleSharedMode = { isChecked -> presenter.onSharedModeEnabled(isChecked) },
                    onToggleExternal = { isChecked ->
                        presenter.onExternalLinksAutomaticallyOpen(isChecked)
                    },
                    onToggleFat = { isChecked ->
                        automatedTranslationsPresenter.updateAutomatedTranslation(!isChecked)
                    },
                    onDeveloper = { startActivity(DebugActivity.createIntent(this@UserSettingsActivity)) },
                    onNotificationsSettings = ::startNotificationSettingsActivity,
                    onLogout = ::showDisconnectDialog,
                    onLink = ::showUrl,
                    onBack = ::finish,
                    modifier = Modifier
                        .statusBarsPadding()
                        .navigationBarsPadding()
                )
            }
        }

        // Runs on every onCreate, so the event is logged again when the activity is recreated, for
        // example after a configuration change.
        analytics.logEvent(analytics.createChangeAppEvent("settings"))
    }

    /**
     * Formats this package's versionName into the settings_app_version string. If the package
     * lookup throws NameNotFoundException, it returns an empty string instead. It is called while
     * composing, so it runs again on each recomposition of that block.
     */
    internal fun getVersionText(): String {
        return try {
            val packageInfo: PackageInfo = packageManager.getPackageInfo(packageName, 0)

            getString(
                R.string.settings_app_version,
                packageInfo.versionName
            )
        } catch (e: PackageManager.NameNotFoundException) {
            ""
        }
    }

    internal fun startNotificationSettingsActivity() {
        // The extra names this app's package so the system opens this app's notification page.
        val intent = Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
            .putExtra(Settings.EXTRA_APP_PACKAGE, packageName)
        startActivity(intent)
    }

    /**
     * Asks for confirmation before logging out. Only the OK button calls presenter.onDisconnect,
     * while Cancel just dismisses the dialog.
     */
    internal fun showDisconnectDialog() {
        AlertDialog.Builder(this)
            .setTitle(R.string.log_out_dialog_title)
            .setMessage(R.string.log_out_dialog_message)
            .setPositiveButton(R.string.ok) { _, _ -> presenter.onDisconnect() }
            .setNegativeButton(R.string.cancel) { dialogInterface, _ -> dialogInterface.dismiss() }
            .show()
    }

    /**
     * Parses the url into an Intent with no flags and starts it. If the url is malformed, or no
     * activity can handle it, a warning is logged and nothing is shown to the user.
     */
    internal fun showUrl(url: String) {
        try {
            startActivity(Intent.parseUri(url, 0))
        } catch (e: URISyntaxException) {
            w { "Unable to create intent for $url" }
        } catch (e: ActivityNotFoundException) {
            w { "Unable to start activity for $url" }
        }
    }

    /**
     * The OK button has a null listener, so it only closes the dialog.
     */
    fun showSharedModeEnabledMessage() {
        AlertDialog.Builder(this)
            .setTitle(R.string.info)
            .setMessage(R.string.offline_mode_alert)
            .setPositiveButton(R.string.ok, null)
            .show()
    }

    companion object {

        @JvmStatic
        fun newIntent(context: Context): Intent {
            return Intent(context, UserSettingsActivity::class.java)
        }
    }
}
