/*
 * Runs the forced password change screen. The presenter is held in a view model and starts with no
 * arguments; its ui model drives a Compose view, and view events call presenter methods. All
 * presenter navigations arrive on a single flow, and navigate dispatches them by type.
 */
package com.m360.android.login.ui.changepassword

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import com.m360.android.login.ui.M360LoginTheme
import com.m360.android.util.presenterInViewModel
import com.m360.mobile.deeplink.navigation.ExternalNavigation
import com.m360.mobile.deeplink.navigation.ExternalNavigator
import com.m360.mobile.home.navigation.HomeNavigation
import com.m360.mobile.home.navigation.HomeNavigator
import com.m360.mobile.login.ui.changepassword.ChangePasswordPresenter
import com.m360.mobile.navigation.Navigation
import com.m360.mobile.util.log.report
import org.koin.android.ext.android.getKoinScope
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf

/**
 * Asks a signed-in user whose password must be refreshed for a new one, with the legal consents
 * the company requires; home opens once the password is changed.
 */
class ChangePasswordActivity : AppCompatActivity() {

    private val homeNavigator: HomeNavigator by inject { parametersOf(this) }
    private val externalNavigator: ExternalNavigator by inject { parametersOf(this) }

    /**
     * bindNavigation collects the presenter's navigation flow into navigate, so every emission
     * goes through the type check below.
     */
    private val presenter: ChangePasswordPresenter by presenterInViewModel(
        { scope -> getKoinScope().get<ChangePasswordPresenter> { parametersOf(scope) } },
        { start() },
        bindNavigation = { navigation.collect(::navigate) },
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            M360LoginTheme {
                // collectAsState recomposes the view whenever the presenter publishes a new ui
                // model.
                val uiModel by presenter.uiModel.collectAsState()
                ChangePasswordView(
                    uiModel = uiModel,
                    onPasswordValidation = presenter::onPasswordsValidation,
                    onOldPasswordUpdate = { presenter.onOldPasswordUpdate(it) },
                    onLink = { presenter.onLink(it) },
                    onCookiePolicy = { presenter.onCookiePolicy() },
                )
            }
        }
    }

    /**
     * A HomeNavigation goes to homeNavigator and an ExternalNavigation.Url goes to
     * externalNavigator. Any other kind is only reported as an Error and the screen stays put, so
     * each new navigation type needs its own branch here.
     */
    private fun navigate(navigation: Navigation) {
        when (navigation) {
            is HomeNavigation -> homeNavigator.navigate(navigation)
            is ExternalNavigation.Url -> externalNavigator.navigate(navigation)
            else -> report(Error("Unexpected navigation $navigation"))
        }
    }

    companion object {
        /**
         * No extras are needed, since the presenter starts without arguments.
         */
        fun newIntent(context: Context) = Intent(context, ChangePasswordActivity::class.java)
    }
}
