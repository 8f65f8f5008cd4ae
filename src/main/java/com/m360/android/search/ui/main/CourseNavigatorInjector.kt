/*
 * Wraps a Koin lookup of CourseNavigator in a function object. Each invoke asks the component's
 * scope again, passing the stored qualifier and parameter supplier, either of which may be null.
 */
package com.m360.android.search.ui.main

import android.content.ComponentCallbacks
import com.m360.mobile.navigation.CourseNavigator
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class CourseNavigatorInjector(val callbacks: ComponentCallbacks, val qualifier: Qualifier?, val function: (() -> ParametersHolder)?) : () -> CourseNavigator? {

    override fun invoke(): CourseNavigator? {
        return callbacks.getKoinScope().get(CourseNavigator::class, qualifier, function)
    }
}
