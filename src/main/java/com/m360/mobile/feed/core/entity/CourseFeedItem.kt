/*
 * Describes one course entry in a feed, with its course and author, two timestamps, and optional
 * like and interaction data.
 */
package com.m360.mobile.feed.core.entity

import com.m360.mobile.course.core.entity.ICourse
import com.m360.mobile.id.Id
import com.m360.mobile.user.core.entity.IUser
import com.m360.mobile.util.Timestamp

/**
 * The likes and interactions fields are nullable, so callers must handle items that have neither.
 */
data class CourseFeedItem(
    override val id: String,
    val date: Timestamp,
    val publicationDate: Timestamp,
    val courseId: Id<ICourse>,
    override val authorId: Id<IUser>,
    val likes: Likes?,
    val interactions: CourseInteractions?,
) : FeedItem()
