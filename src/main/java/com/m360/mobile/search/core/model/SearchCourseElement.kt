/*
 * Bundles a course element with its display name and parent course id.
 */
package com.m360.mobile.search.core.model

import com.m360.mobile.course.core.entity.CourseElement

class SearchCourseElement(val name: String, val courseId: String, val courseElement: CourseElement)
