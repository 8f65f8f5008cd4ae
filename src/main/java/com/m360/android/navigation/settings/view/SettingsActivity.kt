/*
 * Shows the settings screen and forwards taps to the injected presenter, which answers through the
 * View methods here. onCreate inflates the layout and wires listeners before calling
 * presenter.start(), so the two lateinit views exist when showSettings arrives. Notification
 * settings and the privacy link open through system intents, while shared mode and logout go
 * through the presenter.
 */
package com.m360.android.navigation.settings.view

import android.app.AlertDialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.View
import android.widget.CompoundButton
import androidx.annotation.StringRes
import com.m360.android.R
import com.m360.android.core.amplitude.FeatureAnalytics
import com.m360.android.core.amplitude.model.ChangeAppHashApp
import com.m360.android.design.list.ListItemView
import com.m360.android.ui.landing.view.LandingActivity
import com.m360.android.navigation.settings.SettingsContract
import com.m360.android.navigation.settings.model.SettingsUiModel
import com.m360.mobile.util.log.Logger
import dagger.android.support.DaggerAppCompatActivity
import java.net.URISyntaxException
import javax.inject.Inject

class SettingsActivity : DaggerAppCompatActivity(), SettingsContract.View {

    @Inject
    lateinit var analytics: FeatureAnalytics

    @Inject
    lateinit var presenter: SettingsContract.Presenter

    /**
     * Assigned in initView and read in showSettings; reading either before initView throws
     * UninitializedPropertyAccessException.
     */
    lateinit var sharedModeView: ListItemView
    lateinit var privacyPolicyView: View

    // region ACTIVITY

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        initView()
        // Must follow initView because the presenter's showSettings callback writes to the
        // lateinit views.
        presenter.start()

        analytics.onChangeApp(ChangeAppHashApp.SETTINGS)
    }

    // endregion

    private fun initView() {
        setContentView(R.layout.activity_settings)

        findViewById<View>(R.id.back).setOnClickListener { finish() }
        findViewById<View>(R.id.pushNotifications).apply {
            // ACTION_APP_NOTIFICATION_SETTINGS is available only from API 26, so the row is hidden
            // below Android O.
            visibility = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) View.VISIBLE else
                View.GONE
            setOnClickListener {
                startNotificationSettingsActivity()
            }
        }
        sharedModeView = findViewById<ListItemView>(R.id.sharedMode).apply {
            setOnToggleListener(CompoundButton.OnCheckedChangeListener { _, isChecked ->
                presenter.onSharedModeEnabled(isChecked)
            })
        }
        privacyPolicyView = findViewById(R.id.privacyPolicy)
        findViewById<View>(R.id.disconnect).setOnClickListener { showDisconnectDialog() }
    }

    private fun startNotificationSettingsActivity() {
        val intent = Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
            .putExtra(Settings.EXTRA_APP_PACKAGE, packageName)
        startActivity(intent)
    }

    private fun showDisconnectDialog() {
        AlertDialog.Builder(this)
            .setTitle(R.string.log_out_dialog_title)
            .setMessage(R.string.log_out_dialog_message)
            .setPositiveButton(R.string.ok) { _, _ ->
                presenter.onDisconnect()
            }
            .setNegativeButton(R.string.cancel) { dialog, _ -> dialog.dismiss() }
            .show()
    }

    // region CONTRACT VIEW

    override fun showSettings(uiModel: SettingsUiModel) {
        // Detaching the listener first keeps setChecked from firing onSharedModeEnabled. Otherwise
        // each load would store the value again and, if true, show the shared-mode alert.
        sharedModeView.setOnToggleListener(null)
        sharedModeView.setChecked(uiModel.isSharedModeEnabled)
        sharedModeView.setOnToggleListener(CompoundButton.OnCheckedChangeListener { _, isChecked ->
            presenter.onSharedModeEnabled(isChecked)
        })
        privacyPolicyView.visibility = if (uiModel.isPrivacyPolicyUrlVisible) View.VISIBLE else View.GONE
        privacyPolicyView.setOnClickListener {
            // The row is visible only when isPrivacyPolicyUrlVisible is true, which the presenter
            // sets only for a non-null URL.
            showPrivacyPolicy(uiModel.privacyPolicyUrl!!)
        }
    }

    private fun showPrivacyPolicy(privacyPolicyUrl: String) {
        try {
            // With flags 0, a plain link such as an https URL becomes an ACTION_VIEW intent; both
            // failures below are only logged, so the tap then does nothing.
            startActivity(Intent.parseUri(privacyPolicyUrl, 0))
        } catch (e: URISyntaxException) {
            Logger.w(SettingsActivity::class.java.simpleName, "Unable to create intent for $privacyPolicyUrl")
        } catch (e: ActivityNotFoundException) {
            Logger.w(SettingsActivity::class.java.simpleName, "Unable to start activity for $privacyPolicyUrl")
        }
    }

    override fun showSharedModeEnabledMessage(@StringRes messageId: Int) {
        AlertDialog.Builder(this)
            .setTitle(R.string.info)
            .setMessage(messageId)
            .setPositiveButton(R.string.ok, null)
            .show()
    }

    override fun redirectToLanding() {
        startActivity(LandingActivity.newIntent(this))
    }

    // endregion

    companion object {
        /**
         * JvmStatic lets Java callers use SettingsActivity.newIntent(context) without going
         * through Companion.
         */
        @JvmStatic
        fun newIntent(context: Context) = Intent(context, SettingsActivity::class.java)
    }
}
