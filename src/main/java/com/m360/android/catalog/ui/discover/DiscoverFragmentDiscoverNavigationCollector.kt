/*
 * Adapts a DiscoverNavigator into a FlowCollector of discover navigations. As a FunctionAdapter,
 * it exposes navigator::navigate, and both equals and hashCode are derived from it.
 */
package com.m360.android.catalog.ui.discover

import com.m360.mobile.catalog.navigation.DiscoverNavigation
import com.m360.mobile.catalog.navigation.DiscoverNavigator
import kotlin.jvm.internal.FunctionAdapter
import kotlinx.coroutines.flow.FlowCollector

/**
 * Forwards every discover navigation to the navigator in the order it was emitted.
 */
internal class DiscoverFragmentDiscoverNavigationCollector(private val navigator: DiscoverNavigator) : FlowCollector<DiscoverNavigation>, FunctionAdapter {
    /**
     * Calling through the bound reference has the same effect as navigator.navigate(value), and a
     * thrown exception ends the collection.
     */
    override suspend fun emit(value: DiscoverNavigation) {
        (navigator::navigate)(value)
    }

    // Collectors are equal when they wrap the same function reference.
    override fun equals(other: Any?): Boolean =
        other is FlowCollector<*> && other is FunctionAdapter && getFunctionDelegate() == other.getFunctionDelegate()

    /**
     * Returns a new bound reference on each call; equality depends on the receiver and method, not
     * on identity.
     */
    override fun getFunctionDelegate(): Function<*> = navigator::navigate

    /**
     * Hashes the same delegate that equals compares, so equal collectors hash alike.
     */
    override fun hashCode(): Int = getFunctionDelegate().hashCode()
}
