/*
 * Wraps a Koin lookup as a no-argument function that resolves a CourseNavigator from the
 * component's Koin scope, using the given qualifier and the parameters built at call time.
 */
package com.m360.android.search.ui.detail

import android.content.ComponentCallbacks
import com.m360.mobile.navigation.CourseNavigator
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

internal class CourseNavigatorInjector(
    private val component: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : () -> CourseNavigator {
    /**
     * Each call performs a fresh get, so instance reuse depends on the Koin definition.
     */
    override fun invoke(): CourseNavigator = component.getKoinScope().get(
        qualifier = qualifier,
        parameters = parameters
    )
}
