/*
 * Resolves a CourseNavigator from the Koin scope of the given component callbacks. It forwards the
 * optional qualifier and parameter factory, and each call to invoke asks the scope again.
 */
package com.m360.android.path.ui.description.view

import android.content.ComponentCallbacks

import com.m360.mobile.navigation.CourseNavigator

import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

// this file uses Kotlin koin for dependency injection
private class CourseNavigatorInjector(private val callbacks: ComponentCallbacks,
                                      private val qualifier: Qualifier?,
                                      private val parameters: Function0<ParametersHolder>?) : Function0<CourseNavigator?> {
    override fun invoke(): CourseNavigator? {
        return callbacks.getKoinScope().get(CourseNavigator::class, qualifier, parameters)
    }
}
