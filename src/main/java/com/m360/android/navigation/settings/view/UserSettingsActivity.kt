/*
 * Runs the user settings screen and connects its controls to a settings presenter and to services
 * injected through Koin. onCreate inflates the view binding, wires every listener in initView,
 * starts the presenter and reports the screen to analytics. Each UI model the presenter emits goes
 * to showSettings, which updates the shared mode toggle, the legal link rows and the loading
 * indicator, while its navigation events go to the login navigator. The binding is assigned in
 * onCreate before the presenter is started, because showSettings and every listener read it.
 */
package com.m360.android.navigation.settings.view

import android.app.AlertDialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.google.android.material.snackbar.Snackbar
import com.m360.android.R
import com.m360.android.core.amplitude.FeatureAnalytics
import com.m360.android.core.amplitude.model.ChangeAppHashApp
import com.m360.android.databinding.ActivityUserSettingsBinding
import com.m360.android.navigation.debug.view.DebugActivity
import com.m360.android.util.OfflineServiceManager
import com.m360.android.util.presenterInViewModel
import com.m360.mobile.feed.core.interactor.BlockedIdsInteractor
import com.m360.mobile.login.navigation.LoginNavigator
import com.m360.mobile.sharedmode.core.entity.SharedModeStatus
import com.m360.mobile.usersettings.ui.UserSettingsPresenter
import com.m360.mobile.usersettings.ui.UserSettingsUiModel
import com.m360.mobile.util.log.Logger
import com.m360.mobile.util.network.NetworkChecker
import java.net.URISyntaxException
import kotlinx.coroutines.launch
import org.koin.android.ext.android.getKoinScope
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf

class UserSettingsActivity : AppCompatActivity() {

    private lateinit var binding: ActivityUserSettingsBinding
    /**
     * The first lambda builds the presenter from this activity's Koin scope, passing the given
     * scope as its parameter; the others call start and route uiModel to showSettings and
     * navigation to loginNavigator.
     */
    private val presenter by presenterInViewModel(
        { scope -> getKoinScope().get<UserSettingsPresenter> { parametersOf(scope) } },
        { start() },
        { uiModel.collect(this@UserSettingsActivity::showSettings) },
        { navigation.collect(loginNavigator::navigate) },
    )
    private val analytics: FeatureAnalytics by inject()
    private val networkChecker by inject<NetworkChecker>()
    /**
     * The navigator is created with this activity as its parameter.
     */
    private val loginNavigator by inject<LoginNavigator> { parametersOf(this) }
    private val offlineServiceManager by inject<OfflineServiceManager>()
    private val blockedIdsInteractor by inject<BlockedIdsInteractor>()

    // The two maintenance actions of this screen, which the current settings presenter does not
    // hold: uploading the offline attempts schedules their sync job; clearing the blocked items
    // empties the signed-in user's list of blocked users and posts.
    private fun UserSettingsPresenter.onUploadOfflineStats() = offlineServiceManager.syncAttempts()

    /**
     * The clear runs in a coroutine tied to this activity's lifecycle, so it is cancelled if the
     * activity is destroyed first, and the call returns before the clear finishes.
     */
    private fun UserSettingsPresenter.onClearBlocked() {
        lifecycleScope.launch { blockedIdsInteractor.execute(BlockedIdsInteractor.Request.Clear) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityUserSettingsBinding.inflate(LayoutInflater.from(this))
        setContentView(binding.root)
        initView()
        presenter.start()
        analytics.onChangeApp(ChangeAppHashApp.SETTINGS)
    }

    private fun initView() {
        binding.back.setOnClickListener {
            finish()
        }

        binding.pushNotifications.apply {
            // The app notification settings action and its package extra are only offered from
            // Android O (API 26), so older devices hide the row.
            visibility = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) View.GONE else View.VISIBLE
            setOnClickListener { startNotificationSettingsActivity() }
        }

        binding.sharedMode.setOnToggleListener { _, isChecked ->
            presenter.onSharedModeEnabled(isChecked)
        }
        binding.uploadOfflineStats.setOnClickListener {
            // The message is chosen from the network state at click time, but the upload is
            // requested in both cases. For example, offline shows stats_cant_be_uploaded and still
            // calls syncAttempts.
            showMessage(
                resources.getString(
                    if (networkChecker.isNetworkAvailable()) {
                        R.string.upload_stats_started
                    } else {
                        R.string.stats_cant_be_uploaded
                    }
                )
            )
            presenter.onUploadOfflineStats()
        }
        binding.clearBlocked.setOnClickListener {
            // The confirmation snackbar is shown straight after the coroutine is launched, without
            // waiting for the clear to complete.
            presenter.onClearBlocked()
            showMessage(resources.getString(R.string.blocked_items_cleared))
        }

        initDebugSettings()

        binding.disconnect.setOnClickListener { showDisconnectDialog() }

        initVersionText()
    }

    private fun initDebugSettings() {
        binding.debug.apply {
            // This method always hides the debug row, while its click listener still opens
            // DebugActivity.
            visibility = View.GONE
            setOnClickListener { startActivity(DebugActivity.createIntent(this@UserSettingsActivity)) }
        }
    }

    private fun initVersionText() = with(binding.versionText) {
        // The installed version name is formatted into settings_app_version. If the package lookup
        // throws NameNotFoundException, versionName is null, the text is cleared and the row is
        // hidden.
        val versionName = try {
            context.getString(
                R.string.settings_app_version,
                context.packageManager
                    .getPackageInfo(context.packageName, 0).versionName
            )
        } catch (e: PackageManager.NameNotFoundException) {
            null
        }

        text = versionName
        visibility = if (versionName != null) View.VISIBLE else View.GONE
    }

    /**
     * Starts a notification settings activity
     */
    private fun startNotificationSettingsActivity() {
        val intent = Intent("android.settings.APP_NOTIFICATION_SETTINGS")
            .putExtra("android.provider.extra.APP_PACKAGE", packageName)
        startActivity(intent)
    }

    private fun showDisconnectDialog() {
        // OK hands the logout to the presenter, and the result reaches the screen through its UI
        // model or navigation. Cancel only closes the dialog.
        AlertDialog.Builder(this)
            .setTitle(R.string.log_out_dialog_title)
            .setMessage(R.string.log_out_dialog_message)
            .setPositiveButton(R.string.ok, { _, _ -> presenter.onDisconnect() })
            .setNegativeButton(R.string.cancel, { dialog, _ -> dialog.dismiss() })
            .show()
    }

    /**
     * This is called for every emitted UI model. Each legal row is shown only when its URL is
     * non-null, and its listener reads that URL from the same model. So a row hidden because of a
     * null URL gets no clicks and never reaches the !!.
     */
    fun showSettings(uiModel: UserSettingsUiModel) {
        setSharedModeModel(uiModel)

        binding.privacyPolicy.apply {
            visibility =
                if (uiModel.privacyPolicyUrl != null) View.VISIBLE else View.GONE
            setOnClickListener { showUrl(uiModel.privacyPolicyUrl!!) }
        }
        binding.mobileTermsOfUse.apply {
            visibility = if (uiModel.mobileTermsOfUseUrl != null) {
                View.VISIBLE
            } else {
                View.GONE
            }
            setOnClickListener { showUrl(uiModel.mobileTermsOfUseUrl!!) }
        }
        binding.platformTermsOfUse.apply {
            visibility = if (uiModel.platformTermsOfUseUrl != null) {
                View.VISIBLE
            } else {
                View.GONE
            }
            setOnClickListener { showUrl(uiModel.platformTermsOfUseUrl!!) }
        }
        binding.moderationCharter.apply {
            visibility = if (uiModel.moderationCharterUrl != null) {
                View.VISIBLE
            } else {
                View.GONE
            }
            setOnClickListener { showUrl(uiModel.moderationCharterUrl!!) }
        }

        // The loading indicator follows showLoading on every model, so the last model emitted
        // decides its state.
        binding.loadingState.visibility = if (uiModel.showLoading) View.VISIBLE else View.GONE
    }

    private fun setSharedModeModel(uiModel: UserSettingsUiModel) {
        binding.sharedMode.apply {
            // The listener is removed before setChecked, so checking the toggle to match the model
            // does not call onSharedModeEnabled again. It is attached again once the state is set.
            setOnToggleListener(null)

            visibility =
                if (uiModel.sharedModeStatus != SharedModeStatus.Disabled) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
            setChecked(uiModel.sharedModeStatus == SharedModeStatus.Activated)
            setOnToggleListener { _, isChecked ->
                presenter.onSharedModeEnabled(isChecked)
            }
        }
        // The dialog opens once for each model carrying the flag. The presenter is then told it
        // was shown.
        if (uiModel.showSharedModeEnabledMessage) {
            showSharedModeEnabledMessage()
            presenter.onSharedModeEnabledMessageShown()
        }
    }

    private fun showMessage(message: String) {
        Snackbar.make(binding.root, message, Snackbar.LENGTH_SHORT).show()
    }

    /**
     * parseUri with flags 0 reads the string as an intent URI. A malformed URI or a missing
     * handler is only logged at WARN, and only when a printer is set and accepts that level. In
     * every other case the failure is silent to the user.
     */
    private fun showUrl(url: String) {
        try {
            startActivity(Intent.parseUri(url, 0))
        } catch (exception: URISyntaxException) {
            val printer = Logger.printer
            if (printer != null && printer.isLoggable(Logger.Level.WARN)) {
                printer.log(
                    Logger.Level.WARN,
                    Logger.outerClassSimpleNameInternalOnlyDoNotUseKThxBye(this),
                    null,
                    "Unable to create intent for $url"
                )
            }
        } catch (exception: ActivityNotFoundException) {
            val printer = Logger.printer
            if (printer != null && printer.isLoggable(Logger.Level.WARN)) {
                printer.log(
                    Logger.Level.WARN,
                    Logger.outerClassSimpleNameInternalOnlyDoNotUseKThxBye(this),
                    null,
                    "Unable to start activity for $url"
                )
            }
        }
    }

    /**
     * The dialog has just an OK button with no listener, so tapping it only closes the dialog.
     */
    fun showSharedModeEnabledMessage() {
        AlertDialog.Builder(this)
            .setTitle(R.string.info)
            .setMessage(R.string.offline_mode_alert)
            .setPositiveButton(R.string.ok, null)
            .show()
    }

    companion object {

        /**
         * Builds an explicit intent for this screen that carries no extras, so callers only need a
         * context.
         */
        @JvmStatic
        fun newIntent(context: Context) = Intent(context, UserSettingsActivity::class.java)
    }
}
