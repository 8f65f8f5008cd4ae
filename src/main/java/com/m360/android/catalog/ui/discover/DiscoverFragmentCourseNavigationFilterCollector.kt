/*
 * The per-value check behind DiscoverFragmentCourseNavigationFilter. Matching values go downstream
 * in order, and emit suspends until the downstream has taken each one.
 */
package com.m360.android.catalog.ui.discover

import com.m360.mobile.course.navigation.CourseNavigation
import kotlinx.coroutines.flow.FlowCollector

class DiscoverFragmentCourseNavigationFilterCollector(private val collector: FlowCollector<CourseNavigation?>) : FlowCollector<Any?> {
  override suspend fun emit(value: Any?) {
    // The is-check also rejects null, so a nullable downstream never receives null from here.
    if (value is CourseNavigation) {
      collector.emit(value)
    }
  }
}
