/*
 * Narrows the generic Navigator so it accepts only course destinations.
 */
package com.m360.mobile.navigation

interface CourseNavigator : Navigator<CourseNavigation> {
    override fun navigate(navigation: CourseNavigation)
}
