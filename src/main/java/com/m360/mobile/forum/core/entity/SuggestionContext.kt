/*
 * Groups a target id, its collection type and a course id that may be null.
 */
package com.m360.mobile.forum.core.entity

data class SuggestionContext(
    val targetId: String,
    val targetCollection: PostCollectionType,
    val courseId: String?,
)
