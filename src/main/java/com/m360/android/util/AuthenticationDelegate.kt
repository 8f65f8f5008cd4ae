/*
 * Supplies the network layer with credentials and handles rejected authentication. Both tokens are
 * read from the account repository on every call. The back-office token is fetched using the
 * stored mail, and it is null when there is no authentication or the lookup fails.
 */
package com.m360.android.util

import android.content.Context
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ProcessLifecycleOwner
import com.m360.android.core.account.core.boundary.AccountRepository
import com.m360.android.core.account.core.interactor.LogoutInteractor
import com.m360.android.core.backoffice.core.boundary.BackOfficeRepository
import com.m360.android.core.network.api.Api
import com.m360.android.ui.landing.view.LandingActivity
import dagger.Lazy
import javax.inject.Inject

class AuthenticationDelegate @Inject constructor(
    private val context: Context,
    private val logoutInteractor: Lazy<LogoutInteractor>,
    private val accountRepository: Lazy<AccountRepository>,
    private val backOfficeRepository: Lazy<BackOfficeRepository>
) : Api.AuthenticationDelegate {

    override fun getAuthToken(): String? = accountRepository.get().authentication?.token

    override fun getBackOfficeToken(): String? = accountRepository.get()
        .authentication?.mail
        ?.let { backOfficeRepository.get().getBackOfficeToken(it).getOrNull() }

    override fun onAuthenticationFailed() {
        //Redirect to landing
        logoutInteractor.get().logout()
        // Logout always runs, but the landing screen is started only when the process is at least
        // STARTED, so nothing opens while the app is in the background.
        if (ProcessLifecycleOwner.get().lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED))
            context.startActivity(LandingActivity.newIntent(context))
    }
}
