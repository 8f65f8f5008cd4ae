/*
 * Converts a whole API feed page into a Feed. Each item is sent by its type to the post, likes,
 * course or program mapper, and the paging fields become Feed.State. Items of unknown type come
 * back null from the per-item map and are dropped from the list by mapNotNull.
 */
package com.m360.android.feed.data.api.mapper

import com.m360.android.feed.core.entity.Feed
import com.m360.android.feed.core.entity.FeedItem
import com.m360.android.feed.data.api.entity.ApiFeed
import com.m360.android.feed.data.api.entity.ApiFeedItem

import javax.inject.Inject

internal class ApiFeedMapper @Inject constructor(
    private val apiPostMapper: ApiPostFeedItemMapper,
    private val apiLikesMapper: ApiLikesFeedItemMapper,
    private val apiCourseMapper: ApiCourseFeedItemMapper,
    private val apiProgramMapper: ApiProgramFeedItemMapper,
) {
    fun map(apiFeed: ApiFeed): Feed {
        return Feed(
            items = apiFeed.apiFeedItems.mapNotNull(::map),
            state = Feed.State(
                hasMoreItemsToLoad = apiFeed.more,
                loadedItemIds = apiFeed.alreadyShownTargets,
                minTotalScore = apiFeed.minTotalScore.let {
                    // A MinTotalScore is built even when the API value is null, and then every
                    // score field in it is null.
                    Feed.MinTotalScore(
                        likes = apiFeed.minTotalScore?.likes,
                        post = apiFeed.minTotalScore?.post,
                        course = apiFeed.minTotalScore?.course,
                        program = apiFeed.minTotalScore?.program,
                        learningNeed = apiFeed.minTotalScore?.learningNeed,
                    )
                }
            )
        )
    }

    fun map(apiFeedItem: ApiFeedItem): FeedItem? {
        // The when has no else branch, so a new Type constant won't compile until it gets a branch
        // here.
        return when (apiFeedItem.type) {
            ApiFeedItem.Type.POST -> apiPostMapper.map(apiFeedItem)
            ApiFeedItem.Type.LIKES -> apiLikesMapper.map(apiFeedItem)
            ApiFeedItem.Type.COURSE -> apiCourseMapper.map(apiFeedItem)
            ApiFeedItem.Type.PROGRAM -> apiProgramMapper.map(apiFeedItem)
            ApiFeedItem.Type.UNKNOWN -> null
        }
    }
}
