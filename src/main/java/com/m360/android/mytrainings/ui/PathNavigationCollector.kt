/*
 * Forwards each collected path navigation event to the path navigator unchanged.
 */
package com.m360.android.mytrainings.ui

import com.m360.mobile.path.navigation.PathNavigation
import com.m360.mobile.path.navigation.PathNavigator

import kotlinx.coroutines.flow.FlowCollector

/**
 * Routes [PathNavigation] events to the [PathNavigator].
 */
private class PathNavigationCollector(private val navigator: PathNavigator) :
  FlowCollector<PathNavigation> {
  /**
   * The expression body type-checks only because navigate returns Unit, matching emit.
   */
  override suspend fun emit(value: PathNavigation) = navigator.navigate(value)
}
