/*
 * Supplies a HomeNavigator on demand by resolving it from the Koin scope of the given Android
 * component, passing the optional qualifier and parameter builder through unchanged.
 */
package com.m360.android.mytrainings.ui

import android.content.ComponentCallbacks
import com.m360.mobile.home.navigation.HomeNavigator
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

internal class HomeNavigatorInjector(
    private val component: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?,
) : () -> HomeNavigator {
    override fun invoke(): HomeNavigator = component.getKoinScope().get(qualifier, parameters)
}
