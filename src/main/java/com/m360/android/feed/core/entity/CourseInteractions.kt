/*
 * Tallies reactions, comments and author ids for a course.
 */
package com.m360.android.feed.core.entity

data class CourseInteractions(
    val reactionsCount: Int,
    val commentsCount: Int,
    val authorIds: List<String>,
) {
    /**
     * Sums both counts, so 0 reactions plus 1 comment gives true.
     */
    fun hasInteractions() = reactionsCount + commentsCount > 0
}
