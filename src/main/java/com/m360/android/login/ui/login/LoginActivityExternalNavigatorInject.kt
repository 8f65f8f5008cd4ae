/*
 * Gets an ExternalNavigator from the Koin scope of the given component, passing on the optional
 * qualifier and parameters, wrapped as a zero-argument function.
 */
package com.m360.android.login.ui.login

import android.content.ComponentCallbacks
import com.m360.mobile.deeplink.navigation.ExternalNavigator
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class LoginActivityExternalNavigatorInject(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?,
) : Function0<ExternalNavigator> {
    /**
     * Nothing is cached here: each call looks the navigator up again.
     */
    override fun invoke(): ExternalNavigator = callbacks.getKoinScope().get<ExternalNavigator>(qualifier = qualifier, parameters = parameters)
}
