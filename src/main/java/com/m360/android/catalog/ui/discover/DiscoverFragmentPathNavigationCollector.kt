/*
 * Adapts a path navigator into a flow collector, so a flow of path navigations can be collected
 * straight into navigate. Equality and hashing both go through the bound navigate reference, the
 * same way they do for a collector built from a function reference.
 */
package com.m360.android.catalog.ui.discover

import com.m360.mobile.path.navigation.PathNavigation
import com.m360.mobile.path.navigation.PathNavigator
import kotlin.jvm.internal.FunctionAdapter
import kotlinx.coroutines.flow.FlowCollector

/**
 * Forwards each path navigation to the navigator in emission order.
 */
internal class DiscoverFragmentPathNavigationCollector(private val navigator: PathNavigator) : FlowCollector<PathNavigation>, FunctionAdapter {
    override suspend fun emit(value: PathNavigation) {
        (navigator::navigate)(value)
    }

    // Collectors are equal when they wrap the same function reference.
    override fun equals(other: Any?): Boolean =
        other is FlowCollector<*> && other is FunctionAdapter && getFunctionDelegate() == other.getFunctionDelegate()

    /**
     * Two collectors over the same navigator compare equal because their bound references match.
     */
    override fun getFunctionDelegate(): Function<*> = navigator::navigate

    /**
     * Hashes the same delegate that equals compares, which keeps the two consistent.
     */
    override fun hashCode(): Int = getFunctionDelegate().hashCode()
}
