/*
 * Adapts the discover fragment's bindUiModel into a flow collector, so a flow of discover ui
 * models drives the fragment's binding. Equality and hashing go through the bound reference, which
 * ties them to the fragment instance, so collectors for two different fragment instances differ.
 */
package com.m360.android.catalog.ui.discover

import com.m360.mobile.catalog.ui.model.DiscoverUiModel
import kotlin.jvm.internal.FunctionAdapter
import kotlinx.coroutines.flow.FlowCollector

/**
 * Forwards each emitted ui model to the fragment's bindUiModel, one value at a time in emission
 * order.
 */
internal class DiscoverFragmentUiModelCollector(private val fragment: DiscoverFragment) : FlowCollector<DiscoverUiModel>, FunctionAdapter {
    override suspend fun emit(value: DiscoverUiModel) {
        (fragment::bindUiModel)(value)
    }

    // Collectors are equal when they wrap the same function reference.
    override fun equals(other: Any?): Boolean =
        other is FlowCollector<*> && other is FunctionAdapter && getFunctionDelegate() == other.getFunctionDelegate()

    /**
     * A fresh bound reference to the same method on the same fragment compares equal, so equals
     * and hashCode stay consistent.
     */
    override fun getFunctionDelegate(): Function<*> = fragment::bindUiModel

    /**
     * Uses the same delegate as equals, so equal collectors hash alike.
     */
    override fun hashCode(): Int = getFunctionDelegate().hashCode()
}
