/*
 * Turns a likes-type API feed item into a course, program or course-element feed item, chosen by
 * the collection of the liked target. map picks the branch and three private builders fill in the
 * entity. The ids of the like entry and of its target are kept apart, and publication dates are
 * derived from the target id.
 */
package com.m360.android.feed.data.api.mapper

import com.m360.android.core.utils.time.TimeFromIdExtractor
import com.m360.android.feed.core.entity.CourseElementFeedItem
import com.m360.android.feed.core.entity.CourseFeedItem
import com.m360.android.feed.core.entity.FeedItem
import com.m360.android.feed.core.entity.ProgramFeedItem
import com.m360.android.feed.data.api.entity.ApiFeedItem
import com.m360.android.feed.data.api.entity.ApiLikesFeedItemSelf
import com.m360.android.feed.data.api.entity.ApiLikesFeedItemSelf.ApiLikeCollectionType

import javax.inject.Inject

internal class ApiLikesFeedItemMapper @Inject constructor(
    private val timeFromIdExtractor: TimeFromIdExtractor
) {
    fun map(apiFeedItem: ApiFeedItem): FeedItem {
        // Throws ClassCastException if self is not a likes payload, so only LIKES items may be
        // passed here.
        val selfApi = apiFeedItem.self as ApiLikesFeedItemSelf
        return when (selfApi.collection) {
            // Polls, medias, sheets and questions all become course-element items, and their
            // CourseElementType is looked up by the collection name.
            ApiLikeCollectionType.POLLS,
            ApiLikeCollectionType.MEDIAS,
            ApiLikeCollectionType.SHEETS,
            ApiLikeCollectionType.QUESTIONS -> {
                // The course-element item takes no feed date, so only selfApi is passed.
                mapCourseElementFeedItem(selfApi)
            }

            ApiLikeCollectionType.COURSES -> mapCourseFeedItem(apiFeedItem, selfApi)
            ApiLikeCollectionType.PROGRAMS -> mapProgramFeedItem(apiFeedItem, selfApi)
        }
    }

    /**
     * Unlike ApiCourseFeedItemMapper, id is the like entry's id rather than the course id, and
     * interactions are always null for liked courses.
     */
    private fun mapCourseFeedItem(
        apiFeedItem: ApiFeedItem,
        selfApi: ApiLikesFeedItemSelf,
    ) = CourseFeedItem(
        id = selfApi.id,
        date = apiFeedItem.date,
        courseId = selfApi.target.targetId,
        authorId = selfApi.target.originalAuthorId,
        likes = selfApi.target.likes?.toLikes(),
        interactions = null,
        publicationDate = timeFromIdExtractor.extractFromId(selfApi.target.targetId)
    )

    /**
     * Same shape as the course case: id comes from the like entry, while programId and the
     * publication date come from the target id.
     */
    private fun mapProgramFeedItem(
        apiFeedItem: ApiFeedItem,
        selfApi: ApiLikesFeedItemSelf,
    ) = ProgramFeedItem(
        id = selfApi.id,
        date = apiFeedItem.date,
        programId = selfApi.target.targetId,
        authorId = selfApi.target.originalAuthorId,
        likes = selfApi.target.likes?.toLikes(),
        publicationDate = timeFromIdExtractor.extractFromId(selfApi.target.targetId)
    )

    /**
     * The id takes the like entry's id, while courseElementId takes the target's id.
     */
    private fun mapCourseElementFeedItem(selfApi: ApiLikesFeedItemSelf) =
        CourseElementFeedItem(
            id = selfApi.id,
            courseElementId = selfApi.target.targetId,
            courseElementType = selfApi.collection.toCourseElementType(),
            courseElementName = selfApi.target.name,
            courseId = selfApi.courseId,
            programId = selfApi.programId,
            authorId = selfApi.target.originalAuthorId,
            reactionsRecap = selfApi.target.reactionRecap?.toReactionsRecap()
        )
}
