package com.m360.android.search.ui.main

import com.m360.mobile.navigation.CourseNavigation
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterIsInstance

// Only course navigations are forwarded downstream.
private class SearchActivityNavigationFlow(upstream: Flow<Any>) : Flow<CourseNavigation> by
    upstream.filterIsInstance<CourseNavigation>()
