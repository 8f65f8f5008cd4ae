/*
 * Holds one matched activity with its owning course id and element type.
 */
package com.m360.android.search.core.entity

import com.m360.android.core.courseelement.core.entity.CourseElementType

data class SearchResultsActivity(
    val id: String,
    val name: String,
    val courseId: String,
    val collection: CourseElementType
)
