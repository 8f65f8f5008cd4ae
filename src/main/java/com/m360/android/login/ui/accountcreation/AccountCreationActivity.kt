/*
 * Shows the account-creation screen, using a required sign token and an optional route taken from
 * its launch intent. A presenter made with presenterInViewModel is started with both values, and
 * its UI model is drawn with Compose. User actions in the view go back to the presenter, except
 * link taps, which open URLs through the external navigator. Navigation events from the presenter
 * are passed to navigate, which sends each one to the login, home or external navigator by its
 * type.
 */
package com.m360.android.login.ui.accountcreation

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.collectAsState
import com.m360.android.design.compose.theme.M360Theme
import com.m360.android.util.presenterInViewModel
import com.m360.mobile.deeplink.navigation.ExternalNavigation
import com.m360.mobile.deeplink.navigation.ExternalNavigator
import com.m360.mobile.home.navigation.HomeNavigation
import com.m360.mobile.home.navigation.HomeNavigator
import com.m360.mobile.login.navigation.LoginNavigation
import com.m360.mobile.login.navigation.LoginNavigator
import com.m360.mobile.login.ui.accountcreation.presenter.AccountCreationPresenter
import com.m360.mobile.navigation.Navigation
import com.m360.mobile.util.log.report
import kotlin.LazyThreadSafetyMode.NONE
import org.koin.android.ext.android.getKoinScope
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf

internal class AccountCreationActivity : AppCompatActivity() {
    /**
     * signToken is lazy, so the check for a missing extra runs the first time start reads it, not
     * when the activity is created.
     */
    private val presenter: AccountCreationPresenter by presenterInViewModel(
        createPresenter = { getKoinScope().get { parametersOf(it) } },
        startPresenter = { start(signToken, route) },
        bindNavigation = { navigation.collect { navigate(it) } },
    )

    companion object Factory {
        private const val SIGN_TOKEN_EXTRA = "signToken"
        private const val ROUTE_EXTRA = "route"

        // route may be null, and putExtra still stores the key with a null value, so reading it
        // back gives null either way.
        fun newIntent(context: Context, signToken: String, route: String?): Intent =
            Intent(context, AccountCreationActivity::class.java)
                .putExtra(SIGN_TOKEN_EXTRA, signToken)
                .putExtra(ROUTE_EXTRA, route)
    }

    /**
     * Required extra; fails when it is missing
     */
    private val signToken: String by lazy(NONE) {
        intent.getStringExtra(
            intent.run {
                // The check runs before the key is returned, so a missing extra fails with this
                // message instead of a failed cast of null.
                check(hasExtra(SIGN_TOKEN_EXTRA)) { "Extra $SIGN_TOKEN_EXTRA is required" }
                SIGN_TOKEN_EXTRA
            }
        ) as String
    }

    /**
     * Optional extra
     */
    private val route: String? by lazy(NONE) {
        if (intent.hasExtra(ROUTE_EXTRA)) {
            intent.getStringExtra(ROUTE_EXTRA)
        } else {
            null
        }
    }

    /**
     * Each navigator gets this activity as a Koin parameter and is resolved on first use.
     */
    private val externalNavigator: ExternalNavigator by inject { parametersOf(this) }
    private val loginNavigator: LoginNavigator by inject { parametersOf(this) }
    private val homeNavigator: HomeNavigator by inject { parametersOf(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            M360Theme {
                AccountCreationView(
                    uiModel = presenter.uiModel.collectAsState().value,
                    onPasswordValidation = presenter::onConfirm,
                    onLink = { externalNavigator.navigate(ExternalNavigation.Url(it)) },
                    onSsoDismissed = { presenter.onSsoRedirectionConfirmed() },
                )
            }
        }
    }

    private fun navigate(navigation: Navigation) {
        // Only the Sso login navigation is handled. Any other case builds an Error and reports it
        // without throwing it.
        when (navigation) {
            is LoginNavigation.Sso -> loginNavigator.navigate(navigation)
            is HomeNavigation -> homeNavigator.navigate(navigation)
            is ExternalNavigation.DeepLink -> externalNavigator.navigate(navigation)
            else -> Error("Navigation $navigation not handled in AccountCreationActivity").report()
        }
    }
}
