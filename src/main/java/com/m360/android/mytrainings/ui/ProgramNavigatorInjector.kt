/*
 * Supplies a ProgramNavigator on demand by resolving it from the Koin scope of the given Android
 * component, passing the optional qualifier and the lazily built parameters through unchanged.
 */
package com.m360.android.mytrainings.ui

import android.content.ComponentCallbacks
import com.m360.mobile.program.navigation.ProgramNavigator
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

internal class ProgramNavigatorInjector(
    private val component: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?,
) : () -> ProgramNavigator {
    override fun invoke(): ProgramNavigator = component.getKoinScope().get(qualifier, parameters)
}
