/*
 * Asks the component's Koin scope for a LoginActivityDebugDelegate on each call, passing the
 * optional qualifier and parameter supplier into that lookup.
 */
package com.m360.android.login.ui.login

import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

private class LoginActivityDebugDelegateProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val function: (() -> ParametersHolder)?
) : () -> LoginActivityDebugDelegate {

    /**
     * No caching happens here, so whether calls share one delegate depends on how the Koin
     * definition is scoped.
     */
    override fun invoke(): LoginActivityDebugDelegate =
        callbacks.getKoinScope().get<LoginActivityDebugDelegate>(qualifier, function)
}
