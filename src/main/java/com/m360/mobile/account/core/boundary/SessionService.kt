/*
 * Fans out app and session events to registered listeners: each event launches one coroutine in
 * the supplied scope that calls every listener in turn.
 */
package com.m360.mobile.account.core.boundary

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The internal constructor and the internal onLogin and onLogout mean login and logout events can
 * be fired only inside this module.
 */
class SessionService internal constructor(
    private val scope: CoroutineScope,
) : CoroutineScope by scope {

    private val listeners = mutableSetOf<SessionListener>()

    fun addListener(sessionListener: SessionListener) {
        listeners.add(sessionListener)
    }

    fun removeListener(sessionListener: SessionListener) {
        listeners.remove(sessionListener)
    }

    fun onAppCreated() {
        launch {
            // Iterates a copy, so listeners added or removed meanwhile do not disturb this loop.
            listeners.toList().forEach { listener ->
                listener.onAppCreated()
            }
        }
    }

    fun onAppStarted() {
        launch {
            listeners.toList().forEach { listener ->
                listener.onAppStarted()
            }
        }
    }

    internal fun onLogin() {
        launch {
            listeners.toList().forEach { listener ->
                listener.onLogin()
            }
        }
    }

    internal fun onLogout() {
        launch {
            listeners.toList().forEach { listener ->
                listener.onLogout()
            }
        }
    }
}
