package com.m360.android.util

import android.content.Context
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ProcessLifecycleOwner
import com.m360.android.ui.landing.view.LandingActivity
import com.m360.mobile.account.core.boundary.AccountRepository
import com.m360.mobile.account.core.entity.Authentication
import com.m360.mobile.util.network.ApiTokens
import com.m360.mobile.util.network.AuthenticationDelegate
import javax.inject.Provider

class LogoutAuthenticationDelegate(
    private val context: Context,
    private val accountRepository: Provider<AccountRepository>,
) : AuthenticationDelegate {

    private val authentication: Authentication? get() = accountRepository.get().authentication

    override var apiTokens: ApiTokens?
        get() = authentication?.apiTokens
        set(value) {
            // Tokens are only replaced when some are already stored
            val authentication = authentication
            // Without stored tokens there is no session to refresh, so a late refresh after logout
            // cannot bring the authentication back.
            if (authentication?.apiTokens != null) {
                accountRepository.get().authentication = authentication.copy(apiTokens = value)
            }
        }

    override fun onAuthenticationFailed() {
        // Log out only when an account with a mail and tokens is stored,
        // and show the landing screen if the app is in the foreground
        if (authentication?.mail.isNullOrEmpty().not() && apiTokens != null) {
            accountRepository.get().authentication = null

            // Started or resumed means the app is visible; in the background only the stored
            // session is cleared, and the landing screen is not opened.
            if (ProcessLifecycleOwner.get().lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
                context.startActivity(LandingActivity.newIntent(context))
            }
        }
    }
}
