/*
 * Gets a HomeNavigator from the Koin scope of the given component, passing on the optional
 * qualifier and parameters, wrapped as a zero-argument function.
 */
package com.m360.android.login.ui.login

import android.content.ComponentCallbacks
import com.m360.mobile.home.navigation.HomeNavigator
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class LoginActivityHomeNavigatorInject(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?,
) : Function0<HomeNavigator> {
    /**
     * Nothing is cached here: each call looks the navigator up again.
     */
    override fun invoke(): HomeNavigator = callbacks.getKoinScope().get<HomeNavigator>(qualifier = qualifier, parameters = parameters)
}
