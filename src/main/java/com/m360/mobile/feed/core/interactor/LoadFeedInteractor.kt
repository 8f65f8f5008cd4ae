/*
 * Loads a feed page by page and keeps the accumulated result in memory between calls. On the first
 * page of a pinnable source, load fetches the page and the pinned posts concurrently and attaches
 * translations to both. It then loads their dependencies, drops blocked items, maps the rest to
 * fat items and appends them, and finally returns the account user, which is cached after the
 * first success. refresh, loadNewPost and updateCommentCount edit the same fatFeed, feedState and
 * accountUser, and refresh reuses the stored request, so load must have run before it.
 */
package com.m360.mobile.feed.core.interactor

import com.m360.mobile.account.core.boundary.AccountRepository
import com.m360.mobile.account.core.entity.AccountUser
import com.m360.mobile.feed.core.boundary.FeedRepository
import com.m360.mobile.feed.core.entity.Feed
import com.m360.mobile.feed.core.entity.FeedItem
import com.m360.mobile.feed.core.entity.FeedSource
import com.m360.mobile.feed.core.entity.PostFeedItem
import com.m360.mobile.feed.core.entity.fat.FatFeed
import com.m360.mobile.feed.core.entity.fat.FatFeedItem
import com.m360.mobile.feed.core.entity.fat.PostFatFeedItem
import com.m360.mobile.feed.core.entity.fat.addingItems
import com.m360.mobile.feed.core.entity.fat.withNewItem
import com.m360.mobile.feed.core.entity.fat.withUpdatedItems
import com.m360.mobile.forum.core.entity.PostContent
import com.m360.mobile.forum.core.interactor.ForumAutomatedTranslationsHelper
import com.m360.mobile.util.Either
import com.m360.mobile.util.Failure
import com.m360.mobile.util.Success
import com.m360.mobile.util.error.M360Error
import com.m360.mobile.util.error.report
import com.m360.mobile.util.error.toM360Error
import com.m360.mobile.util.getOrDefault
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import com.m360.mobile.util.flatMap
import com.m360.mobile.util.map
import com.m360.mobile.util.onSuccess

public class LoadFeedInteractor(
    private val accountRepository: AccountRepository,
    private val feedRepository: FeedRepository,
    private val feedDependencyLoader: FeedDependencyLoader,
    private val fatFeedItemMapper: FatFeedItemMapper,
    private val translationsHelper: ForumAutomatedTranslationsHelper,
) {
    /**
     * Replaced on every load call; being lateinit, isPinnedPostEnabled and refresh throw if they
     * read it before the first load.
     */
    private lateinit var request: Request
    /**
     * Cached account user, filled by the first successful getAccountUser and cleared only by load
     * with reset.
     */
    private var accountUser: AccountUser? = null
    /**
     * Items accumulated across pages plus the pinned list; each page is appended, while the pinned
     * list is replaced.
     */
    private var fatFeed: FatFeed = FatFeed(listOf(), listOf())
    /**
     * Paging state from the last loaded page; null marks the first page, and it also decides
     * whether pinned posts are fetched.
     */
    private var feedState: Feed.State? = null

    private val isPinnedPostEnabled get() = request.feedSource.isPinnable()

    /**
     * With reset, the cached user, items and paging state are cleared so the call starts over;
     * without it, the call asks for the page after feedState and appends to what is already held.
     */
    public suspend fun load(request: Request, reset: Boolean = false): Response {
        this.request = request

        if (reset) {
            this.accountUser = null
            this.fatFeed = FatFeed(listOf(), listOf())
            this.feedState = null
        }

        // The page and the pinned items share one dependency load, so both are mapped against the
        // same lookup maps.
        val either = getFeedAndPinnedItems()
            .flatMap { (feed, pinnedItems) ->
                feedDependencyLoader.loadDependencies(feed.items + pinnedItems.orEmpty())
                    .map { dependencies ->
                        Triple(feed, pinnedItems, dependencies)
                    }
            }
            .flatMap { (feed, pinnedItems, dependencies) ->
                this.feedState = feed.state

                // This step runs only after the feed and dependency loads succeed, so a failure
                // there leaves the paging state and items untouched for a retry.
                this.fatFeed = this.fatFeed
                    .addingItems(filterAndMapItems(feed.items, dependencies))

                // null means the pinned fetch was skipped (later page or non-pinnable source), so
                // the current pinned list is kept; an empty list does replace it.
                if (pinnedItems != null) {
                    this.fatFeed = this.fatFeed
                        .copy(
                            pinnedItems = filterAndMapItems(pinnedItems, dependencies),
                        )
                }

                // The chain's value is the account user, so if this call fails the new items are
                // already stored in fatFeed while the response carries the error.
                getAccountUser()
            }

        return when (either) {
            is Either.First -> {
                Response(accountUser = either.value, feed = fatFeed, error = null)
            }

            is Either.Second -> {
                // The feed gathered so far is returned even on failure, but accountUser is null in
                // this response even when a user is cached.
                val error = either.value.toM360Error()
                error.report()
                Response(accountUser = null, feed = fatFeed, error = error)
            }
        }
    }

    /**
     * Returns the cached user without a repository call when present; onSuccess caches a fetched
     * one, and a failure is passed through without caching anything.
     */
    private suspend fun getAccountUser(): Either<AccountUser, Throwable> {
        return accountUser
            ?.let { Success(it) }
            ?: accountRepository.getAccountUser()
                .onSuccess { accountUser = it }
    }

    private suspend fun getFeedAndPinnedItems(): Either<Pair<Feed, List<FeedItem>?>, Throwable> =
        coroutineScope {
            // Translation preferences are fetched once and shared by both requests; if that fetch
            // fails, a default TranslationConfig is used instead of failing the load.
            val translationConfig = translationsHelper
                .getPreferredForumTranslations()
                .getOrDefault(ForumAutomatedTranslationsHelper.TranslationConfig())

            val resultDeferred = async {
                feedRepository.getFeed(request.feedSource, feedState)
                    .map { feed ->
                        if (!isPinnedPostEnabled) {
                            // For non-pinnable sources, any pinnedDate is cleared so that no item
                            // shows as pinned.
                            feed.removingPinnedAt()
                        } else {
                            feed
                        }
                    }
                    .map { feed ->
                        feed.addTranslations(translationConfig)
                    }
            }

            // Pinned posts are only fetched for the first page
            val pinnedPostsDeferred = async {
                // Success(null), not an empty list, tells load to keep its current pinned list.
                if (feedState != null || !isPinnedPostEnabled) {
                    return@async Success(null)
                }

                feedRepository.getPinnedPostFeedItems(request.feedSource)
                    .map {
                        it.map { item ->
                            if (item is PostFeedItem) {
                                item.copy(
                                    content = item.addPostTranslation(translationConfig),
                                    lastReply = item.addLastReplyTranslation(translationConfig),
                                )
                            } else {
                                item
                            }
                        }
                    }
            }

            // Both requests run in parallel, but the feed result is checked first. If it failed,
            // the pinned result is never awaited, and a failed pinned fetch fails the whole result
            // even when the page loaded.
            return@coroutineScope resultDeferred
                .await()
                .flatMap { feed ->
                    pinnedPostsDeferred.await().map { feed to it }
                }
        }

    /**
     * Only PostFeedItem entries are rewritten, giving each post and its last reply the
     * translatedContentHtml chosen by bestMatch; other item kinds pass through unchanged.
     */
    internal fun Feed.addTranslations(
        translationConfig: ForumAutomatedTranslationsHelper.TranslationConfig,
    ): Feed {
        return copy(
            items = items.map { item ->
                if (item is PostFeedItem) {
                    item.copy(
                        content = item.addPostTranslation(translationConfig),
                        lastReply = item.addLastReplyTranslation(translationConfig),
                    )
                } else {
                    item
                }
            },
        )
    }

    /**
     * Yields null when the post has no last reply; otherwise the reply's own author, not the
     * post's, is passed to bestMatch.
     */
    internal fun PostFeedItem.addLastReplyTranslation(
        translationConfig: ForumAutomatedTranslationsHelper.TranslationConfig,
    ): PostFeedItem.Reply? =
        lastReply?.let {
            val translation = translationsHelper.bestMatch(
                postContent = it.content,
                translationConfig = translationConfig,
                author = it.authorId,
            )
            it.copy(content = it.content.copy(translatedContentHtml = translation))
        }

    internal fun PostFeedItem.addPostTranslation(
        translationConfig: ForumAutomatedTranslationsHelper.TranslationConfig,
    ): PostContent {
        val translation = translationsHelper.bestMatch(
            postContent = content,
            translationConfig = translationConfig,
            author = authorId,
        )
        return content.copy(translatedContentHtml = translation)
    }

    internal fun Feed.removingPinnedAt(): Feed = copy(
        items = items.map {
            if (it is PostFeedItem) {
                it.copy(pinnedDate = null)
            } else {
                it
            }
        },
    )

    /**
     * Drops an item when either its own id or its author's raw id is in blockedIds; for example,
     * with blockedIds ["u1"] every item authored by u1 is removed. The remaining items are mapped,
     * and for non-pinnable sources pinnedDate is cleared again on the mapped posts.
     */
    private fun filterAndMapItems(
        items: List<FeedItem>,
        dependencies: FeedDependencies,
    ): List<FatFeedItem> {
        return items
            .filter { feedItem ->
                feedItem.id !in dependencies.blockedIds && feedItem.authorId.raw !in dependencies.blockedIds
            }
            .map { fatFeedItemMapper.map(it, dependencies) }
            .map { feedItem ->
                if (feedItem is PostFatFeedItem && !isPinnedPostEnabled) {
                    feedItem.copy(pinnedDate = null)
                } else {
                    feedItem
                }
            }
    }

    /**
     * Clears the paging state and items but keeps the cached account user, unlike load with reset,
     * then reloads the first page using the last request.
     */
    public suspend fun refresh(): Response {
        feedState = null
        fatFeed = FatFeed(listOf(), listOf())
        return load(request)
    }

    /**
     * Fetches a single post by id, loads only its dependencies and inserts it with withNewItem. No
     * blocked-id filtering or translation is applied on this path.
     */
    public suspend fun loadNewPost(postId: String): Response {
        val result = feedRepository.getPostFeedItem(postId)
            .flatMap { feedItem ->
                feedDependencyLoader.loadDependencies(listOf(feedItem))
                    .map { feedItem to it }
            }
            .flatMap { (feedItem, dependencies) ->
                try {
                    // An exception from the mapper is turned into a Failure so it reaches the
                    // error response instead of propagating out of the call.
                    Success(fatFeedItemMapper.map(feedItem, dependencies))
                } catch (e: Throwable) {
                    Failure(e)
                }
            }
            .flatMap { newPostFatFeedItem ->
                fatFeed = fatFeed.withNewItem(newPostFatFeedItem)
                getAccountUser()
            }

        return when (result) {
            is Either.First -> {
                Response(accountUser = result.value, feed = fatFeed, error = null)
            }

            is Either.Second -> {
                val error = result.value.toM360Error()
                error.report()
                Response(accountUser = null, feed = fatFeed, error = error)
            }
        }
    }

    /**
     * Works only on local state: it sets responseCount on the post with this id and makes no
     * repository call. The returned user is the cached one and may be null.
     */
    public fun updateCommentCount(feedItemId: String, commentCount: Int): Response {
        fatFeed = fatFeed.withUpdatedItems { feedItem ->
            if (feedItem is PostFatFeedItem && feedItem.id == feedItemId) {
                feedItem.copy(responseCount = commentCount)
            } else {
                feedItem
            }
        }
        return Response(accountUser = accountUser, feed = fatFeed, error = null)
    }

    public data class Request(
        val feedSource: FeedSource,
    )

    public data class Response(
        val accountUser: AccountUser?,
        val feed: FatFeed,
        val error: M360Error?,
    )

    public fun hasMoreItemsToLoad(): Boolean {
        /**
         * Returns false until a page has loaded, because feedState is still null then.
         */
        return feedState?.hasMoreItemsToLoad ?: false
    }
}

/**
 * Only group feeds and the main feed accept pinned posts; a user's own feed never does, nor a
 * program's. The when is exhaustive, so a new FeedSource must be classified here.
 */
private fun FeedSource.isPinnable(): Boolean {
    return when (this) {
        is FeedSource.Group,
        FeedSource.Main -> true
        is FeedSource.User, is FeedSource.Program -> false
    }
}
