package com.m360.android.catalog.ui.discover

// Forwards each SearchNavigation emission to the fragment's navigateToSearch.
internal class NavigateToSearchCollector(
    private val fragment: DiscoverFragment,
) : kotlinx.coroutines.flow.FlowCollector<com.m360.mobile.search.navigation.SearchNavigation> {
    /**
     * Suspends until navigateToSearch returns, so the upstream flow waits on each navigation.
     */
    override suspend fun emit(it: com.m360.mobile.search.navigation.SearchNavigation) {
        fragment.navigateToSearch(it)
    }
}
