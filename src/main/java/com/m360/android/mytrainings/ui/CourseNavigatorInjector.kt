/*
 * Supplies a CourseNavigator on demand by resolving it from the Koin scope of the given Android
 * component, passing the optional qualifier and parameter builder through unchanged.
 */
package com.m360.android.mytrainings.ui

import android.content.ComponentCallbacks
import com.m360.mobile.course.navigation.CourseNavigator
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

internal class CourseNavigatorInjector(
    private val component: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?,
) : () -> CourseNavigator {
    /**
     * Resolution runs on every invoke and nothing is cached here, so whether callers share one
     * instance depends on the Koin definition.
     */
    override fun invoke(): CourseNavigator = component.getKoinScope().get(qualifier, parameters)
}
