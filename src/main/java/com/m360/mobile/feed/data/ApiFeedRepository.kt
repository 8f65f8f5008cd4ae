/*
 * Loads feed data from the remote feed API. Each call builds request arguments or passes ids to
 * FeedApi, then maps API models to domain entities through ApiFeedMapper. Results stay in Either,
 * and its Throwable side carries API failures, mapping exceptions and unsupported feed sources.
 */
package com.m360.mobile.feed.data

import com.m360.mobile.feed.core.boundary.FeedRepository
import com.m360.mobile.feed.core.entity.Feed
import com.m360.mobile.feed.core.entity.FeedItem
import com.m360.mobile.feed.core.entity.FeedSource
import com.m360.mobile.feed.data.api.ApiFeedMinTotalScore
import com.m360.mobile.feed.data.api.ApiGetFeedArgs
import com.m360.mobile.feed.data.api.FeedApi
import com.m360.mobile.feed.data.api.mapper.ApiFeedMapper
import com.m360.mobile.util.Either
import com.m360.mobile.util.Failure
import com.m360.mobile.util.Success
import com.m360.mobile.util.map
import com.m360.mobile.util.flatMap

class ApiFeedRepository(
    private val feedApi: FeedApi,
    private val apiFeedMapper: ApiFeedMapper
) : FeedRepository {

    override suspend fun getFeed(feedSource: FeedSource, state: Feed.State?): Either<Feed, Throwable> {
        // Pagination state, when given, is copied onto the source-specific arguments before the
        // request; a null state sends them bare.
        val args = feedSource
            .getArgs()
            .withState(state)
        return feedApi.getFeed(args)
            .map(apiFeedMapper::map)
    }

    private fun FeedSource.getArgs(): ApiGetFeedArgs = when (this) {
        FeedSource.Main -> ApiGetFeedArgs.Main()
        is FeedSource.User -> ApiGetFeedArgs.User(profile = userId.raw)
        is FeedSource.Group -> ApiGetFeedArgs.Group(group = groupId.raw)
        is FeedSource.Program -> ApiGetFeedArgs.Program(programSession = programId.raw)
    }

    /**
     * Mutates the receiver in place and returns it, so the generic type keeps the concrete
     * argument subclass for the caller.
     */
    private fun <T : ApiGetFeedArgs> T.withState(state: Feed.State?): T {
        if (state != null) {
            alreadyShownTargets = state.loadedItemIds
            minTotalScore = state.minTotalScore.toApiMinTotalScore()
        }
        return this
    }

    private fun Feed.MinTotalScore.toApiMinTotalScore() = ApiFeedMinTotalScore(
        course = course,
        likes = likes,
        post = post,
        learningNeed = learningNeed
    )

    override suspend fun getPostFeedItem(itemId: String): Either<FeedItem, Throwable> =
        feedApi.getPostFeed(itemId).flatMap {
            try {
                // A post the mapper maps to null is thrown inside the try, so it ends up as a
                // Failure.
                Success(apiFeedMapper.map(it) ?: throw IllegalArgumentException("FeedItem not supported"))
            } catch (e: Throwable) {
                Failure(e)
            }
        }

    /**
     * Only group and main feeds have pinned posts, and main passes a null group. User and program
     * sources fail without calling the API.
     */
    override suspend fun getPinnedPostFeedItems(feedSource: FeedSource): Either<List<FeedItem>, Throwable> =
        when (feedSource) {
            is FeedSource.Group -> feedApi.getPinnedPosts(feedSource.groupId)
            FeedSource.Main -> feedApi.getPinnedPosts(null)
            is FeedSource.User, is FeedSource.Program -> Failure(UnsupportedOperationException("There is no pinned post for $feedSource"))
        }.flatMap { posts ->
            try {
                // Posts the mapper returns null for are dropped, while an exception during mapping
                // fails the whole list.
                Success(
                    posts.mapNotNull { post ->
                        apiFeedMapper.mapPinnedPost(post)
                    }
                )
            } catch (e: Throwable) {
                Failure(e)
            }
        }
}
