/*
 * Pairs a course identifier, typed to ICourse, with its title string.
 */
package com.m360.mobile.course.core.entity

import com.m360.mobile.id.Id

data class CourseTitle(
    val id: Id<ICourse>,
    val title: String
)
