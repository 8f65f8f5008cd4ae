/*
 * Resolves SearchAnalytics from the Koin scope of the given component, shaped as a no-argument
 * function so it can stand in for a factory lambda.
 */
package com.m360.android.search.ui.main

import android.content.ComponentCallbacks
import com.m360.mobile.search.ui.main.SearchAnalytics
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

@PublishedApi
internal class SearchAnalyticsProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?,
) : () -> SearchAnalytics {
    /**
     * The lookup runs on each call, not at construction, so the scope is read when invoked.
     */
    override fun invoke(): SearchAnalytics =
        callbacks.getKoinScope()
            .get(SearchAnalytics::class, qualifier, parameters)
}
