/*
 * Retrieves the path navigator from the given component's Koin scope each time it is invoked. The
 * optional qualifier and parameters are passed through, and each call repeats the lookup.
 */
package com.m360.android.player.courseplayer.ui.view

import android.content.ComponentCallbacks
import com.m360.mobile.path.navigation.PathNavigator
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class PathNavigatorProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : () -> PathNavigator {
    override fun invoke(): PathNavigator {
        val scope = callbacks.getKoinScope()
        return scope.get(PathNavigator::class, qualifier, parameters)
    }
}
