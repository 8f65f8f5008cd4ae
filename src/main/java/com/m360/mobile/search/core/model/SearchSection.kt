/*
 * Search results split into sealed section types, each holding a result list and a separate
 * totalResults count, both defaulting to empty and zero.
 */
package com.m360.mobile.search.core.model

import com.m360.mobile.course.core.entity.Course
import com.m360.mobile.path.core.entity.Path

sealed class SearchSection {

    data class Paths(val results: List<Path> = emptyList(), val totalResults: Int = 0) : SearchSection()

    data class Courses(val results: List<Course> = emptyList(), val totalResults: Int = 0) : SearchSection()

    data class Activities(val results: List<SearchCourseElement> = emptyList(), val totalResults: Int = 0) : SearchSection()
}
