/*
 * Holds one feed entry that points at a course element inside a course; its name, program and
 * reactions recap may be null.
 */
package com.m360.android.feed.core.entity

import com.m360.android.core.courseelement.core.entity.CourseElementType

data class CourseElementFeedItem(
    override val id: String,
    val courseElementId: String,
    val courseElementType: CourseElementType,
    val courseElementName: String?,
    val courseId: String,
    val programId: String?,
    val authorId: String,
    val reactionsRecap: ReactionsRecap?,
) : FeedItem() {
}
