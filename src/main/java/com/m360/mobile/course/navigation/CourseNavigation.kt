/*
 * Describes the two ways to open a course: a free course, which can carry a tab and a group, or a
 * course inside a path session.
 */
package com.m360.mobile.course.navigation

import com.m360.mobile.util.navigation.HomeTab
import com.m360.mobile.util.navigation.Navigation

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
