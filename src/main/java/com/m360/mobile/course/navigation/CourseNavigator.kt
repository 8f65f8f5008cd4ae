/*
 * Narrows the generic navigator so that implementations accept only course navigation targets.
 */
package com.m360.mobile.course.navigation

import com.m360.mobile.util.navigation.Navigator

interface CourseNavigator : Navigator<CourseNavigation> {
    override fun navigate(navigation: CourseNavigation)
}
