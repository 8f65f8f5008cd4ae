/*
 * Immutable value describing one feed entry about a course, with separate date and publication
 * timestamps.
 */
package com.m360.android.feed.core.entity.fat

import com.m360.android.core.course.core.entity.SummarizedCourse
import com.m360.android.core.user.core.entity.User
import com.m360.android.feed.core.entity.CourseInteractions
import org.joda.time.DateTime

/**
 * Author and course are required here, while likes and interactions are nullable.
 */
data class CourseFatFeedItem(
    override val id: String,
    val date: DateTime,
    val likes: FatLikes?,
    val publicationDate: DateTime,
    val author: User,
    val course: SummarizedCourse,
    val interactions: CourseInteractions?
) : FatFeedItem()
