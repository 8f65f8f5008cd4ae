/*
 * Supplies a navigator on demand by resolving it from the Koin scope of the given component, with
 * the optional qualifier and the parameters lambda, doing a fresh lookup on every call.
 */
package com.m360.mobile.managerdashboard.ui.pathdashboard

import android.content.ComponentCallbacks
import com.m360.mobile.managerdashboard.navigation.ManagerDashboardNavigator
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

internal class NavigatorProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: () -> ParametersHolder,
) : () -> ManagerDashboardNavigator {
    override fun invoke(): ManagerDashboardNavigator {
        return callbacks.getKoinScope().get(qualifier, parameters)
    }
}
