/*
 * Cold: every collect starts a new upstream collection and wraps the downstream collector in the
 * type filter, so each value is checked as it arrives.
 */
package com.m360.android.catalog.ui.discover

import com.m360.mobile.course.navigation.CourseNavigation
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Narrows an untyped upstream to course navigations; other values are dropped, never cast.
 */
class DiscoverFragmentCourseNavigationFilter(private val upstream: Flow<Any?>) : Flow<CourseNavigation?> {
  override suspend fun collect(collector: FlowCollector<CourseNavigation?>) {
    upstream.collect(DiscoverFragmentCourseNavigationFilterCollector(collector))
  }
}
