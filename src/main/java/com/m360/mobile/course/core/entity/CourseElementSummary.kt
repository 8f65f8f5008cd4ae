/*
 * Pairs a course element id with its type and optional name.
 */
package com.m360.mobile.course.core.entity

import com.m360.mobile.id.Id

class CourseElementSummary(
    val id: Id<ICourseElement>,
    val type: CourseElementType,
    val name: String? = null,
)
