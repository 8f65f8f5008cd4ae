/*
 * Quick-search hits as a closed set of variants. Courses and paths carry an id and a name, and
 * activities also carry an element type and a course id.
 */
package com.m360.mobile.search.core.model

import com.m360.mobile.course.core.entity.CourseElementType

sealed class QuickSearchItem {

    data class Course(
        val originalId: String,
        val name: String,
    ) : QuickSearchItem()

    data class Path(
        val originalId: String,
        val name: String,
    ) : QuickSearchItem()

    data class Activity(
        val originalId: String,
        val name: String,
        val type: CourseElementType,
        val courseId: String,
    ) : QuickSearchItem()

}
