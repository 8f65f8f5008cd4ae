/*
 * Hosts the login screen: it reads launch parameters from intent extras, gets a LoginPresenter
 * held in a view model, and renders the presenter's UI model with Compose. The presenter is
 * started with the deeplink and unsupported URL extras. Each navigation it emits goes through
 * navigate to the login, home or external navigator, and any navigation type with no handler is
 * reported as an error. Network checking is registered in onCreate and unregistered in onDestroy.
 * newIntent writes the extras that the delegated properties read back under the same keys.
 */
package com.m360.android.login.ui.login

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import com.m360.android.util.extra
import com.m360.android.util.presenterInViewModel
import com.m360.mobile.deeplink.navigation.ExternalNavigation
import com.m360.mobile.deeplink.navigation.ExternalNavigator
import com.m360.mobile.home.navigation.HomeNavigation
import com.m360.mobile.home.navigation.HomeNavigator
import com.m360.mobile.login.navigation.LoginNavigation
import com.m360.mobile.login.navigation.LoginNavigator
import com.m360.mobile.login.ui.login.LoginPresenter
import com.m360.mobile.navigation.Navigation
import com.m360.mobile.util.log.report
import org.koin.android.ext.android.getKoinScope
import org.koin.android.ext.android.inject
import org.koin.android.scope.AndroidScopeComponent
import org.koin.androidx.compose.scope.KoinActivityScope
import org.koin.androidx.scope.activityScope
import org.koin.core.parameter.parametersOf
import org.koin.core.scope.Scope

class LoginActivity : AppCompatActivity(), AndroidScopeComponent {

    /**
     * Activity-bound Koin scope; each navigator below is resolved with this activity passed as its
     * parameter.
     */
    override val scope: Scope by activityScope()

    private val navigator: LoginNavigator by inject { parametersOf(this) }
    private val homeNavigator: HomeNavigator by inject { parametersOf(this) }
    private val externalNavigator: ExternalNavigator by inject { parametersOf(this) }
    private val debugDelegate: LoginActivityDebugDelegate by inject()

    private val shouldShowMagicLinkError by extra<Boolean>(EXTRA_SHOW_MAGIC_LINK_ERROR)

    private val companyId by extra<String>(EXTRA_COMPANY_ID)

    private val deeplink by extra<String>(EXTRA_DEEPLINK)
    private val unsupportedUrl by extra<String>(EXTRA_UNSUPPORTED_URL)

    /**
     * Nullable, as the ?.let in onCreate relies on; null means no SSO navigation is issued.
     */
    private val ssoLogoutRedirect by extra<String>(EXTRA_SSO_LOGOUT_REDIRECT_URL)

    /**
     * The first lambda builds the presenter from the Koin scope it is handed, the second starts it
     * with the deeplink and unsupported URL extras, and the third collects its navigation flow
     * into navigate.
     */
    private val presenter: LoginPresenter by presenterInViewModel(
        { scope -> getKoinScope().get<LoginPresenter> { parametersOf(scope) } },
        { start(deeplink, unsupportedUrl) },
        { navigation.collect(this@LoginActivity::navigate) },
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Paired with unregisterNetworkChecker in onDestroy, so each activity instance registers
        // once and unregisters once against the same presenter.
        presenter.registerNetworkChecker()
        // KoinActivityScope exposes this activity's Koin scope to the composables inside
        // LoginContent.
        setContent { KoinActivityScope { LoginContent() } }
        // Runs only on first creation, so a recreated activity (for example after rotation) does
        // not reissue the SSO navigation while the original intent still carries the redirect extra.
        if (savedInstanceState == null) {
            ssoLogoutRedirect?.let { navigator.navigate(LoginNavigation.Sso(ssoUrl = it)) }
        }
    }

    /**
     * Branches are checked in order. Only the DeepLink and Url subtypes of ExternalNavigation are
     * handled, and any other value is reported rather than thrown, so an unexpected navigation
     * leaves the screen running.
     */
    fun navigate(navigation: Navigation) {
        when (navigation) {
            is LoginNavigation -> navigator.navigate(navigation)
            is HomeNavigation -> homeNavigator.navigate(navigation)
            is ExternalNavigation.DeepLink -> externalNavigator.navigate(navigation)
            is ExternalNavigation.Url -> externalNavigator.navigate(navigation)
            else -> report(Error("Unexpected navigation $navigation"))
        }
    }

    override fun onDestroy() {
        // Runs before super.onDestroy, mirroring registration after super.onCreate.
        presenter.unregisterNetworkChecker()
        super.onDestroy()
    }

    @Composable
    internal fun LoginContent() {
        // collectAsState recomposes LoginView each time the presenter's uiModel emits a new model.
        val model by presenter.uiModel.collectAsState()
        // Most callbacks go straight to presenter methods; the debug settings callback instead
        // starts the intent supplied by the debug delegate.
        LoginView(
            model = model,
            isDebugSettingsAvailable = debugDelegate.isDebugSettingsAvailable,
            showExpiredMagicLinkError = shouldShowMagicLinkError,
            companyId = companyId,
            onBack = presenter::onBack,
            onDebugSettings = { startActivity(debugDelegate.debugSettingsIntent) },
            onContinueWithPassword = presenter::onContinueWithLoginPassword,
            onContinueWithSso = presenter::onContinueWithSso,
            onContinueWithMagicLink = presenter::onContinueWithMagicLink,
        )
    }

    companion object {
        /**
         * These keys are shared by newIntent and the extra delegates; renaming one side alone
         * would stop the activity from finding the value.
         */
        private const val EXTRA_SSO_LOGOUT_REDIRECT_URL = "sso_logout_redirect_url"
        private const val EXTRA_SHOW_MAGIC_LINK_ERROR = "show_magic_link_error"
        private const val EXTRA_COMPANY_ID = "company_id"
        private const val EXTRA_DEEPLINK = "deeplink"
        private const val EXTRA_UNSUPPORTED_URL = "unsupported_url"

        @Suppress("LongParameterList")
        fun newIntent(
            context: Context,
            ssoLogoutRedirect: String? = null,
            showExpiredMagicLinkError: Boolean = false,
            companyId: String? = null,
            deepLink: String?,
            unsupportedUrl: String? = null
        ) = Intent(context, LoginActivity::class.java)
            .putExtra(EXTRA_SSO_LOGOUT_REDIRECT_URL, ssoLogoutRedirect)
            .putExtra(EXTRA_SHOW_MAGIC_LINK_ERROR, showExpiredMagicLinkError)
            .putExtra(EXTRA_COMPANY_ID, companyId)
            .putExtra(EXTRA_DEEPLINK, deepLink)
            .putExtra(EXTRA_UNSUPPORTED_URL, unsupportedUrl)
    }
}
