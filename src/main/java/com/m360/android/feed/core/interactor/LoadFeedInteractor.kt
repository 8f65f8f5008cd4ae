/*
 * Builds a paginated feed in memory: each load fetches the next page using the stored Feed.State,
 * loads that page's dependencies, maps the items to FatFeedItem and appends them to items. The
 * cursor, the accumulated items and the last request are shared by all methods, so load must run
 * before refresh, which reuses the stored request. loadNewPost prepends one post and
 * updateCommentCount rewrites counts in place, and each method returns a copy of the whole
 * accumulated list.
 */
package com.m360.android.feed.core.interactor

import com.m360.android.feed.core.boundary.FeedRepository
import com.m360.android.feed.core.entity.Feed
import com.m360.android.feed.core.entity.FeedSource
import com.m360.android.feed.core.entity.fat.FatFeedItem
import com.m360.android.feed.core.entity.fat.PostFatFeedItem
import com.m360.mobile.util.coroutines.Dispatchers
import javax.inject.Inject
import kotlinx.coroutines.withContext

class LoadFeedInteractor @Inject constructor(
    private val feedRepository: FeedRepository,
    private val feedDependencyLoader: FeedDependencyLoader,
    private val fatFeedItemMapper: FatFeedItemMapper,
) {

    data class Request(
        val feedSource: FeedSource,
    )

    data class Response(
        val feed: List<FatFeedItem>,
        val error: Boolean,
        val newPost: FatFeedItem? = null,
    )

    /**
     * Set by load and read by refresh, so calling refresh before any load throws because it is
     * uninitialized.
     */
    private lateinit var request: Request
    /**
     * Paging cursor; null means start from the first page, and it makes hasMoreItemsToLoad return
     * false.
     */
    private var feedState: Feed.State? = null
    private val items = mutableListOf<FatFeedItem>()

    suspend fun load(request: Request): Response = withContext(Dispatchers.IO) {
        this@LoadFeedInteractor.request = request
        feedRepository.getFeed(
            feedSource = request.feedSource,
            state = feedState,
        ).mapCatching { feed ->
            // dependencies are loaded within the current coroutine scope
            val feedDependencies = feedDependencyLoader.loadDependencies(
                feed.items,
                this,
            ).getOrThrow()

            // Paired so fold receives the feed and its dependencies together; a failure in either
            // step lands in onFailure.
            feed to feedDependencies
        }.fold(
            onSuccess = { (feed, feedDependencies) ->
                val newItems = fatFeedItemMapper.map(
                    feedItems = feed.items,
                    feedDependencies = feedDependencies,
                )
                feedState = feed.state
                items += newItems
                Response(
                    feed = items.toList(),
                    error = false,
                )
            },
            onFailure = {
                Response(
                    feed = items.toList(),
                    error = true,
                )
            }
        )
    }

    suspend fun refresh(): Response {
        feedState = null
        items.clear()
        return load(request)
    }

    suspend fun loadNewPost(postId: String): Response = withContext(Dispatchers.IO) {
        feedRepository.getPostFeedItem(itemId = postId).mapCatching { feedItem ->
            val feedDependencies = feedDependencyLoader.loadDependencies(
                listOf(feedItem),
                this,
            ).getOrThrow()

            fatFeedItemMapper.map(
                feedItem = feedItem,
                feedDependencies = feedDependencies,
            )
        }.onSuccess { newItem ->
            items.add(0, newItem)
        }.fold(
            onSuccess = { newItem ->
                Response(
                    feed = items.toList(),
                    error = false,
                    newPost = newItem
                )
            },
            onFailure = {
                Response(
                    feed = items.toList(),
                    error = true,
                )
            }
        )
    }

    fun updateCommentCount(feedItemId: String, commentCount: Int): Response {
        // The count change is written back to items as well, so a later load keeps the new
        // count.
        val updatedItems = items.map { item ->
            if (item is PostFatFeedItem && item.id == feedItemId) {
                item.copy(responseCount = commentCount)
            } else {
                item
            }
        }
        items.clear()
        items += updatedItems
        return Response(
            feed = updatedItems,
            error = false,
        )
    }

    fun hasMoreItemsToLoad(): Boolean {
        return feedState?.hasMoreItemsToLoad == true
    }
}
