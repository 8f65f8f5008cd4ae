/*
 * A plain class rather than a data class, so equality is by reference; name is optional.
 */
package com.m360.android.core.course.core.entity

import com.m360.android.core.courseelement.core.entity.CourseElementType

class ElementSummary(
    val id: String,
    val collection: CourseElementType,
    val name: String? = null,
)
