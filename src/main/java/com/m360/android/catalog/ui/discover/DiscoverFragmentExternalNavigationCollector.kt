/*
 * Feeds external navigations into an AndroidExternalNavigator. Its function delegate is built by
 * hand from the navigator, its class, the method name and its JVM descriptor. Both equals and
 * hashCode read that delegate, so the collector compares by what it wraps.
 */
package com.m360.android.catalog.ui.discover

import com.m360.android.util.navigator.AndroidExternalNavigator
import com.m360.mobile.util.navigation.ExternalNavigation

import kotlin.jvm.internal.AdaptedFunctionReference
import kotlin.jvm.internal.FunctionAdapter

import kotlinx.coroutines.flow.FlowCollector

/**
 * Sends each ExternalNavigation straight to the navigator, in emission order.
 */
internal class DiscoverFragmentExternalNavigationCollector(
    private val navigator: AndroidExternalNavigator) : FlowCollector<ExternalNavigation>,
    FunctionAdapter {
  /**
   * An expression body, so emit's Unit result is navigate's own, and an exception thrown by
   * navigate ends the collection.
   */
  override suspend fun emit(value: ExternalNavigation) = navigator.navigate(value)

  // Equality follows the adapted navigator::navigate reference.
  override fun getFunctionDelegate(): Function<*> = AdaptedFunctionReference(2, navigator,
      AndroidExternalNavigator::class.java, "navigate",
      "navigate(Lcom/m360/mobile/util/navigation/ExternalNavigation;)V", 4)

  /**
   * Two collectors compare equal when both adapt the same navigate reference on an equal
   * navigator, not by identity.
   */
  override fun equals(other: Any?): Boolean =
      other is FlowCollector<*> && other is FunctionAdapter &&
          getFunctionDelegate() == other.functionDelegate

  /**
   * Kept consistent with equals by hashing the same function delegate.
   */
  override fun hashCode(): Int = getFunctionDelegate().hashCode()
}
