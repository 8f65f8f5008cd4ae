/*
 * Converts a course entry from the feed API into a CourseFeedItem. It copies the identifiers and
 * turns the optional likes and interaction counters into domain types. Likes go through the shared
 * toLikes helper, and interactions through the private extension below.
 */
package com.m360.mobile.feed.data.api.mapper

import com.m360.mobile.feed.core.entity.CourseFeedItem
import com.m360.mobile.feed.core.entity.CourseInteractions
import com.m360.mobile.feed.data.api.ApiFeedItem
import com.m360.mobile.id.toId
import com.m360.mobile.id.toIds
import com.m360.mobile.util.Timestamp
import com.m360.mobile.util.fromIso8601String

class ApiCourseFeedItemMapper {

    /**
     * The course's own _id is used three times: as the item id, as the course id and as the source
     * of publicationDate. The date itself comes from the feed row's ISO-8601 string.
     */
    fun map(apiFeedItem: ApiFeedItem.Course): CourseFeedItem {
        val self = apiFeedItem.self
        return CourseFeedItem(
            id = self._id,
            date = Timestamp.fromIso8601String(apiFeedItem.date),
            publicationDate = Timestamp.fromObjectId(self._id),
            courseId = self._id.toId(),
            authorId = self.author.toId(),
            likes = self.likes?.toLikes(),
            interactions = self.interactions?.toInteractions(),
        )
    }

    private fun ApiFeedItem.Course.Self.ApiInteractions.toInteractions(): CourseInteractions {
        return CourseInteractions(
            reactionsCount = nbReactions,
            commentsCount = nbComments,
            authorIds = authors.toIds(),
        )
    }
}
