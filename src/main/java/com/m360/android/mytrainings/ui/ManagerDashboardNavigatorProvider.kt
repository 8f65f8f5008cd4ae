/*
 * Looks up a manager dashboard navigator in the Koin scope of the given Android component, passing
 * the optional qualifier and parameter supplier; each call performs a new lookup.
 */
package com.m360.android.mytrainings.ui

import android.content.ComponentCallbacks
import com.m360.mobile.managerdashboard.navigation.ManagerDashboardNavigator
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class ManagerDashboardNavigatorProvider(
  private val callbacks: ComponentCallbacks,
  private val qualifier: Qualifier?,
  private val parameters: (() -> ParametersHolder)?,
): () -> ManagerDashboardNavigator {

  override fun invoke(): ManagerDashboardNavigator {
    val holder = callbacks.getKoinScope()
    return holder.get(ManagerDashboardNavigator::class, qualifier, parameters)
  }
}
