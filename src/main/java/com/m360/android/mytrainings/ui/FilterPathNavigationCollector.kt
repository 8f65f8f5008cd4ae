package com.m360.android.mytrainings.ui

import com.m360.mobile.path.navigation.PathNavigation

import kotlinx.coroutines.flow.FlowCollector

/** Filters any navigation emits to keep only the [PathNavigation]. */
private class FilterPathNavigationCollector(private val collector: FlowCollector<Any?>) :
  FlowCollector<Any?> {
  /**
   * Null and values of any other type are discarded without error.
   */
  override suspend fun emit(value: Any?) {
    (value as? PathNavigation)?.let { collector.emit(it) }
  }
}
