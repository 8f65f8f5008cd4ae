package com.m360.android.navigation.debug.view

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.EditText
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.collectAsState
import com.batch.android.Batch
import com.m360.android.R
import com.m360.android.design.compose.theme.M360Theme
import com.m360.android.navigation.debug.model.BatchDebugNavigation
import com.m360.android.navigation.debug.model.LandingNavigation
import com.m360.android.navigation.debug.model.PluginNavigation
import com.m360.android.navigation.debug.presenter.DebugPresenter
import com.m360.android.navigation.landing.view.LandingActivity
import com.m360.android.util.presenterInViewModel
import com.m360.mobile.externalplugin.navigation.ExternalPluginNavigator
import com.m360.mobile.rustici.navigation.RusticiNavigation
import com.m360.mobile.rustici.navigation.RusticiNavigator
import com.m360.mobile.util.log.Logger
import com.m360.mobile.util.navigation.Navigation
import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf

class DebugActivity : ComponentActivity() {

    /**
     * Both navigators receive this activity as a Koin parameter, so they are bound to this
     * instance and are created lazily on first use.
     */
    private val externalPluginNavigator by inject<ExternalPluginNavigator> { parametersOf(this) }
    private val rusticiNavigator by inject<RusticiNavigator> { parametersOf(this) }

    // Presenter kept in a ViewModel; its navigation events are forwarded to navigate()
    private val presenter by presenterInViewModel(
        createPresenter = { scope -> get<DebugPresenter> { parametersOf(scope) } },
        startPresenter = { start() },
    ) {
        // The collector runs for as long as the presenter's ViewModel scope collects, delivering
        // each navigation event to navigate().
        navigation.collect(::navigate)
    }

    private fun navigate(navigation: Navigation) {
        when (navigation) {
            is LandingNavigation -> restart(navigation.url)
            is RusticiNavigation -> rusticiNavigator.navigate(navigation)
            is PluginNavigation -> createPluginDialog { pathId, sessionId ->
                val url = navigation.url + "?pathId=" + pathId + "&sessionId=" + sessionId
                externalPluginNavigator.navigateToExternalPlugin(url, pathId)
            }
            BatchDebugNavigation -> Batch.Debug.startDebugActivity(this)
            else -> {
                val level = Logger.Level.DEBUG
                val printer = Logger.printer
                // The message is built only when a printer is set and accepts DEBUG, so unhandled
                // navigations cost nothing otherwise.
                if (printer != null && printer.isLoggable(level)) {
                    printer.log(
                        level,
                        Logger.outerClassSimpleNameInternalOnlyDoNotUseKThxBye(this),
                        null,
                        "Cannot navigate to $navigation from DebugActivity",
                    )
                }
            }
        }
    }

    private fun createPluginDialog(callback: (String, String) -> Unit) {
        val dialogView = LayoutInflater.from(this).inflate(R.layout.external_plugin_dialog, null)
        val pathIdField = dialogView.findViewById<EditText>(R.id.pathId)
        val sessionIdField = dialogView.findViewById<EditText>(R.id.sessionId)
        AlertDialog.Builder(this)
            .setTitle("PathId & SessionId")
            .setView(dialogView)
            .setPositiveButton(android.R.string.ok) { _, _ ->
                callback(pathIdField.text.toString(), sessionIdField.text.toString())
            }
            .setCancelable(false)
            .create()
            .show()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            M360Theme {
                DebugView(
                    presenter.uiModel.collectAsState(),
                    presenter::onApiEnvironmentSelected,
                    presenter::onApiContainerPortChange,
                    presenter::onApiMoocContainerPortChange,
                    presenter::onLoginTokenChange,
                    presenter::onLoginWithToken,
                    presenter::onDeepLinkUrlChange,
                    presenter::onDeepLinkValidation,
                    presenter::onDeepLinkOpen,
                    presenter::onConfigValueChanged,
                    presenter::onActionTriggered,
                    ::finish,
                )
            }
        }
    }

    private fun restart(url: String?) {
        startActivity(
            LandingActivity.newIntent(this)
                .setData(url?.let { Uri.parse(it) })
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
        )
        // Finishing here drops the debug screen so that Back does not return to it after the
        // restart.
        finish()
    }

    companion object {
        fun createIntent(context: Context) = Intent(context, DebugActivity::class.java)
    }
}
