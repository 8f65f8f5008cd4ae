/*
 * Adapts a program navigator into a flow collector, so a flow of program navigations is collected
 * straight into navigate. Equals and hashCode both go through the bound navigate reference, so a
 * set or map holding these collectors treats two collectors over one navigator as a single entry.
 */
package com.m360.android.catalog.ui.discover

import com.m360.mobile.program.navigation.ProgramNavigation
import com.m360.mobile.program.navigation.ProgramNavigator
import kotlin.jvm.internal.FunctionAdapter
import kotlinx.coroutines.flow.FlowCollector

/**
 * Forwards each program navigation to the navigator in the order it was emitted.
 */
internal class DiscoverFragmentProgramNavigationCollector(private val navigator: ProgramNavigator) : FlowCollector<ProgramNavigation>, FunctionAdapter {
    override suspend fun emit(value: ProgramNavigation) {
        (navigator::navigate)(value)
    }

    // Collectors are equal when they wrap the same function reference.
    override fun equals(other: Any?): Boolean =
        other is FlowCollector<*> && other is FunctionAdapter && getFunctionDelegate() == other.getFunctionDelegate()

    /**
     * Equality follows the bound navigate reference, so collectors sharing one navigator are
     * equal.
     */
    override fun getFunctionDelegate(): Function<*> = navigator::navigate

    /**
     * Uses the same delegate as equals, so equal collectors hash alike.
     */
    override fun hashCode(): Int = getFunctionDelegate().hashCode()
}
