/*
 * Resolves ProgramNavigator from the component's Koin scope on demand, exposed as a no-argument
 * function for the discover fragment.
 */
package com.m360.android.catalog.ui.discover

import android.content.ComponentCallbacks

import com.m360.mobile.program.navigation.ProgramNavigator

import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class DiscoverFragmentProgramNavigatorInject(private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?, private val parameters: (() -> ParametersHolder)?) :
    () -> Any? {
  /**
   * The qualifier and parameters given at construction are applied on every call. The untyped
   * result is not cached.
   */
  override fun invoke(): Any? =
      callbacks.getKoinScope().get(ProgramNavigator::class, qualifier, parameters)
}
