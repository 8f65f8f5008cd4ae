/*
 * Keeps the current impersonation in a state flow for observers. It loads the impersonation from
 * GetImpersonationInteractor on app start and login, and clears it on logout; app creation changes
 * nothing.
 */
package com.m360.mobile.account.core.interactor

import com.m360.mobile.account.core.boundary.SessionListener
import com.m360.mobile.account.core.entity.Impersonation
import com.m360.mobile.util.coroutines.KmpOptionalStateFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

class ImpersonationBroadcaster(val interactor: GetImpersonationInteractor) : SessionListener {
    override suspend fun onAppStarted() = execute()

    override suspend fun onAppCreated() {}

    override suspend fun onLogin() = execute()

    override suspend fun onLogout() { _impersonation.value = null }

    private val _impersonation = MutableStateFlow<Impersonation?>(null)
    val impersonation: KmpOptionalStateFlow<Impersonation?> = KmpOptionalStateFlow(_impersonation)

    /**
     * A Failure response maps to null, so a failed lookup clears any impersonation stored earlier
     * instead of keeping it.
     */
    private fun execute() {
        _impersonation.update {
            when (val response = interactor.execute()) {
                is GetImpersonationInteractor.Response.Success -> response.impersonation
                is GetImpersonationInteractor.Response.Failure -> null
            }
        }
    }
}
