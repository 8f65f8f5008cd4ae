package com.m360.mobile.search.ui.main

import com.m360.mobile.search.core.interactor.QuickSearchInteractor
import com.m360.mobile.search.core.model.QuickSearchItem

/**
 * Delay in milliseconds.
 */
private const val DEBOUNCE_INTERVAL = 200L

/**
 * Order is fixed: all courses first, then paths, then activities, each keeping its own result
 * order.
 */
internal val QuickSearchInteractor.Response.Success.combinedItems: List<QuickSearchItem>
    get() = courses.results +
        paths.results +
        activities.results
