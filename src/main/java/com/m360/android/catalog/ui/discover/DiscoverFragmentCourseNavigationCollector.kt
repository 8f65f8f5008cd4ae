/*
 * Lets a flow of course navigations be collected straight into a CourseNavigator. As a
 * FunctionAdapter, it exposes the wrapped navigate reference, which both equals and hashCode read.
 */
package com.m360.android.catalog.ui.discover

import com.m360.mobile.course.navigation.CourseNavigation
import com.m360.mobile.course.navigation.CourseNavigator
import kotlin.jvm.internal.FunctionAdapter
import kotlinx.coroutines.flow.FlowCollector

/**
 * Passes each course navigation straight to the navigator; emit suspends until navigate returns.
 */
internal class DiscoverFragmentCourseNavigationCollector(private val navigator: CourseNavigator) : FlowCollector<CourseNavigation>, FunctionAdapter {
  override suspend fun emit(value: CourseNavigation) {
    // An exception from navigate propagates out of emit and ends the collection.
    navigator.navigate(value)
  }

  // Collectors are equal when they wrap the same function reference.
  override fun equals(other: Any?): Boolean =
    other is FlowCollector<*> && other is FunctionAdapter && getFunctionDelegate() == other.getFunctionDelegate()

  /**
   * Equality rests on the bound navigate reference, so two collectors over the same navigator are
   * equal.
   */
  override fun getFunctionDelegate(): Function<*> = navigator::navigate

  /**
   * Hashes the same delegate that equals compares, so equal collectors hash alike.
   */
  override fun hashCode(): Int = getFunctionDelegate().hashCode()
}
