/*
 * Turns a course-type API feed item into a CourseFeedItem, reading the course payload from self
 * and deriving the publication date from the course id via TimeFromIdExtractor.
 */
package com.m360.android.feed.data.api.mapper

import com.m360.android.core.utils.time.TimeFromIdExtractor
import com.m360.android.feed.core.entity.CourseFeedItem
import com.m360.android.feed.core.entity.CourseInteractions
import com.m360.android.feed.data.api.entity.ApiCourseFeedItemSelf
import com.m360.android.feed.data.api.entity.ApiFeedItem

import javax.inject.Inject

internal class ApiCourseFeedItemMapper @Inject constructor(
    private val timeFromIdExtractor: TimeFromIdExtractor,
) {
    fun map(apiFeedItem: ApiFeedItem): CourseFeedItem {
        // The cast throws ClassCastException if self is not a course payload, so only COURSE items
        // may be passed here.
        val selfApi = apiFeedItem.self as ApiCourseFeedItemSelf
        val likesApi = selfApi.likes
        val interactionsApi = selfApi.interactions
        // Both id and courseId take the course id, and likes and interactions stay null when the
        // API omits them.
        return CourseFeedItem(
            id = selfApi.courseId,
            date = apiFeedItem.date,
            publicationDate = timeFromIdExtractor.extractFromId(selfApi.courseId),
            courseId = selfApi.courseId,
            authorId = selfApi.authorId,
            likes = likesApi?.toLikes(),
            interactions = interactionsApi?.toInteractions(),
        )
    }

    private fun ApiCourseFeedItemSelf.ApiInteractions.toInteractions(): CourseInteractions =
        CourseInteractions(
            reactionsCount, commentsCount, authorIds
        )
}
