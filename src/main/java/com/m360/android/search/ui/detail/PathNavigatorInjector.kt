/*
 * Wraps a Koin lookup as a no-argument function that resolves a PathNavigator from the component's
 * Koin scope, using the given qualifier and the parameters built at call time.
 */
package com.m360.android.search.ui.detail

import android.content.ComponentCallbacks
import com.m360.mobile.path.navigation.PathNavigator
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

internal class PathNavigatorInjector(
    private val component: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : () -> PathNavigator {
    /**
     * Each call performs a fresh get, so instance reuse depends on the Koin definition.
     */
    override fun invoke(): PathNavigator = component.getKoinScope().get(
        qualifier = qualifier,
        parameters = parameters
    )
}
