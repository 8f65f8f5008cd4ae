/*
 * Describes the two ways a course can be opened, as destinations passed to
 * CourseNavigator.navigate.
 */
package com.m360.mobile.navigation

sealed class CourseNavigation : Navigation() {
    data class FreeCourse(
        val courseId: String,
        val fromTab: HomeTab? = null,
        val groupId: String? = null,
    ) : CourseNavigation()

    data class PathCourse(
        val courseId: String,
        val pathSessionId: String,
    ) : CourseNavigation()
}
