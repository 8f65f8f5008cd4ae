/*
 * Looks up the fragment's CourseNavigator through Koin, wrapped as a no-argument function so the
 * lookup only happens when the function is called.
 */
package com.m360.android.catalog.ui.discover

import android.content.ComponentCallbacks

import com.m360.mobile.course.navigation.CourseNavigator

import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class DiscoverFragmentCourseNavigatorInject(private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?, private val parameters: (() -> ParametersHolder)?) :
    () -> Any? {
  /**
   * Each call resolves again in the callbacks' Koin scope, using the stored qualifier and
   * parameters, and returns the result untyped.
   */
  override fun invoke(): Any? =
      callbacks.getKoinScope().get(CourseNavigator::class, qualifier, parameters)
}
