/*
 * Loads feed pages and single post items from the network and returns domain entities wrapped in
 * Result. getFeed builds the request arguments for the given feed source, attaches paging state
 * when one is given, runs the call and maps the body with ApiFeedMapper. getPostFeedItem uses the
 * same mapper but fails unless the mapped item is a PostFeedItem.
 */
package com.m360.android.feed.data.api

import com.m360.android.core.network.executeToResult
import com.m360.android.feed.core.boundary.FeedRepository
import com.m360.android.feed.core.entity.Feed
import com.m360.android.feed.core.entity.FeedItem
import com.m360.android.feed.core.entity.FeedSource
import com.m360.android.feed.core.entity.PostFeedItem
import com.m360.android.feed.data.api.entity.ApiFeed
import com.m360.android.feed.data.api.entity.GetFeedArgs
import com.m360.android.feed.data.api.mapper.ApiFeedMapper
import javax.inject.Inject
import retrofit2.Call

internal class NetworkFeedRepository @Inject constructor(
    private val feedApi: FeedApi,
    private val apiFeedMapper: ApiFeedMapper,
) : FeedRepository {

    override fun getFeed(feedSource: FeedSource, state: Feed.State?): Result<Feed> =
        getGetFeedCall(feedSource, state)
            .executeToResult()
            .map(apiFeedMapper::map)

    private fun getGetFeedCall(feedSource: FeedSource, state: Feed.State?): Call<ApiFeed> =
        when (feedSource) {
            FeedSource.Main -> feedApi.getFeed(withState(GetFeedArgs.Main(), state))
            is FeedSource.User -> feedApi.getFeed(withState(GetFeedArgs.User(feedSource.userId), state))
            is FeedSource.Program -> feedApi.getFeed(withState(GetFeedArgs.Program(feedSource.programId), state))
            is FeedSource.Group -> feedApi.getFeed(withState(GetFeedArgs.Group(feedSource.groupId), state))
        }

    /**
     * A null state leaves the args with their defaults; otherwise the loaded ids and score
     * thresholds from the state are set on the same instance, which is then returned.
     */
    private fun <T : GetFeedArgs> withState(args: T, state: Feed.State?): T {
        if (state != null) {
            args.alreadyShownTargets = state.loadedItemIds
            args.minTotalScore = state.minTotalScore.toApiMinTotalScore()
        }
        return args
    }

    private fun Feed.MinTotalScore.toApiMinTotalScore(): ApiFeed.ApiFeedMinTotalScore =
        ApiFeed.ApiFeedMinTotalScore(likes, post, course, program, learningNeed)

    override fun getPostFeedItem(itemId: String): Result<PostFeedItem> {
        return feedApi.getPostFeed(itemId)
            .executeToResult()
            .mapCatching { apiFeedMapper.map(it) as? PostFeedItem ?: throw IllegalArgumentException("FeedItem not supported") }
    }

}
