/*
 * Turns a whole feed API response into a Feed. Each row is sent to the post or course mapper
 * according to its subtype, and the paging state (the more flag, the already shown targets and the
 * minimum scores) is carried alongside. Rows of unknown type are reported through Logger and
 * dropped, so they do not fail the page.
 */
package com.m360.mobile.feed.data.api.mapper

import com.m360.mobile.feed.core.entity.Feed
import com.m360.mobile.feed.core.entity.FeedItem
import com.m360.mobile.feed.core.entity.PostFeedItem
import com.m360.mobile.feed.data.api.ApiFeed
import com.m360.mobile.feed.data.api.ApiFeedItem
import com.m360.mobile.feed.data.api.ApiFeedMinTotalScore
import com.m360.mobile.util.log.Logger

class ApiFeedMapper(
    private val apiPostMapper: ApiPostFeedItemMapper,
    private val apiCourseMapper: ApiCourseFeedItemMapper,
) {

    /**
     * mapNotNull drops both unknown rows and post rows whose target collection the post mapper
     * cannot classify, so there may be fewer items than rows.
     */
    fun map(apiFeed: ApiFeed): Feed {
        return Feed(
            items = apiFeed.rows.mapNotNull { map(it) },
            state = Feed.State(
                hasMoreItemsToLoad = apiFeed.more,
                loadedItemIds = apiFeed.alreadyShownTargets,
                minTotalScore = map(apiFeed.minTotalScore),
            ),
        )
    }

    /**
     * A null minTotalScore yields a MinTotalScore with all four values null. The values are passed
     * by position in the order likes, post, course, learningNeed.
     */
    private fun map(minTotalScore: ApiFeedMinTotalScore?): Feed.MinTotalScore {
        val course = minTotalScore?.course
        val likes = minTotalScore?.likes
        val post = minTotalScore?.post
        val learningNeed = minTotalScore?.learningNeed
        return Feed.MinTotalScore(likes, post, course, learningNeed)
    }

    fun map(apiFeedItem: ApiFeedItem): FeedItem? = when (apiFeedItem) {
        is ApiFeedItem.Post -> apiPostMapper.map(apiFeedItem)
        is ApiFeedItem.Course -> apiCourseMapper.map(apiFeedItem)
        is ApiFeedItem.Unknown -> {
            val error = IllegalArgumentException("Unhandled feed item with type ${apiFeedItem.type}")
            Logger.report(error)
            null
        }
    }

    /**
     * pinnedAt becomes the item's date and is force-unwrapped, so this must only be called with
     * posts whose pinnedAt is set.
     */
    fun mapPinnedPost(apiPostSelf: ApiFeedItem.Post.Self): PostFeedItem? {
        return apiPostMapper.map(apiPostSelf, apiPostSelf.pinnedAt!!)
    }
}
