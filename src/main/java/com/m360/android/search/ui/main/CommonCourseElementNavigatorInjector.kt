/*
 * Resolves a CommonCourseElementNavigator from the Koin scope of the given component through a
 * function object. The lookup runs on each invoke rather than at construction, using the stored
 * qualifier and optional parameter supplier.
 */
package com.m360.android.search.ui.main

import android.content.ComponentCallbacks
import com.m360.mobile.player.navigation.CommonCourseElementNavigator
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class CommonCourseElementNavigatorInjector(val callbacks: ComponentCallbacks, val qualifier: Qualifier?, val function: (() -> ParametersHolder)?) : () -> CommonCourseElementNavigator? {

    override fun invoke(): CommonCourseElementNavigator? {
        return callbacks.getKoinScope().get(CommonCourseElementNavigator::class, qualifier, function)
    }
}
