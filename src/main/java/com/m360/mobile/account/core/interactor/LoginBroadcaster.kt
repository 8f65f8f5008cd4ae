/*
 * Relays session login and logout events as Change values on a flow that observers collect.
 */
package com.m360.mobile.account.core.interactor

import com.m360.mobile.account.core.boundary.SessionListener
import com.m360.mobile.util.coroutines.KmpFlow
import kotlinx.coroutines.flow.MutableSharedFlow

class LoginBroadcaster : SessionListener {
    sealed class Change {
        data object Login : Change()
        data object Logout : Change()
    }

    override suspend fun onAppStarted() { }

    override suspend fun onAppCreated() { }

    override suspend fun onLogin() { _onLoginChange.emit(Change.Login) }

    override suspend fun onLogout() { _onLoginChange.emit(Change.Logout) }

    /**
     * With no replay and no buffer, emit suspends until every current collector has the event, and
     * subscribers that start later never see earlier events.
     */
    private val _onLoginChange = MutableSharedFlow<Change>()
    val onLoginChange: KmpFlow<Change> = KmpFlow(_onLoginChange)
}
