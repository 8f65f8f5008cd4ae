package com.m360.android.catalog.ui.discover

// Filters the navigation flow for SearchNavigation emissions and routes them to a collector.
internal class SearchNavigationFilter(
    private val collector: kotlinx.coroutines.flow.FlowCollector<com.m360.mobile.search.navigation.SearchNavigation>,
) : kotlinx.coroutines.flow.FlowCollector<Any> {
    /**
     * Non-SearchNavigation values are dropped silently, never passed to the collector or raised as
     * errors.
     */
    override suspend fun emit(it: Any) {
        if (it is com.m360.mobile.search.navigation.SearchNavigation) {
            collector.emit(it)
        }
    }
}
