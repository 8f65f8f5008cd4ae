/*
 * Drives a feed screen: it keeps the last loaded FatFeed and publishes a FeedUiModel state flow
 * plus a one-shot Navigation flow. Loads run through feedLoader in coroutines on the UI scope, and
 * each result is mapped by feedUiModelMapper into the UI model. Loads started by updateFeedSource,
 * onFeedRefresh and onEndOfFeedReached drop their result if feedGeneration changed while they ran.
 * start or updateFeedSource must run before loading, paging or liking, because those paths read
 * the lateinit feedSource. Pinning, likes, translation toggles, post actions and media viewing
 * patch parts of the UI model, and some of them trigger a refresh.
 */
package com.m360.mobile.feed.ui.presenter

import com.m360.mobile.account.core.interactor.GetAccountUserInteractor
import com.m360.mobile.achievements.core.entity.Achievement
import com.m360.mobile.achievements.core.interactor.UpdateAchievementInteractor
import com.m360.mobile.analytics.core.boundary.AnalyticsManager
import com.m360.mobile.feed.analytics.OnLikeEvent
import com.m360.mobile.feed.analytics.OnPostReportEvent
import com.m360.mobile.feed.core.entity.FeedSource
import com.m360.mobile.feed.core.entity.fat.FatFeed
import com.m360.mobile.feed.core.entity.fat.PostFatFeedItem
import com.m360.mobile.feed.core.interactor.BlockedIdsInteractor
import com.m360.mobile.feed.core.interactor.LoadFeedInteractor
import com.m360.mobile.feed.core.interactor.PinInteractor
import com.m360.mobile.feed.core.interactor.UnpinInteractor
import com.m360.mobile.feed.ui.FeedPresenter
import com.m360.mobile.feed.ui.model.FeedUiModel
import com.m360.mobile.feed.ui.model.PostFeedItemUiModel
import com.m360.mobile.feed.ui.presenter.mapper.FeedUiModelMapper
import com.m360.mobile.forum.analytics.ForumAnalytics
import com.m360.mobile.id.Id
import com.m360.mobile.media.core.entity.IMedia
import com.m360.mobile.media.core.interactor.LoadMediaInteractor
import com.m360.mobile.media.ui.navigation.GetMediaViewerNavigationInteractor
import com.m360.mobile.navigation.Navigation
import com.m360.mobile.reactions.core.interactor.LikeInteractor
import com.m360.mobile.reactions.core.interactor.UnlikeInteractor
import com.m360.mobile.util.Toggler
import com.m360.mobile.util.coroutines.KmpFlow
import com.m360.mobile.util.coroutines.KmpStateFlow
import com.m360.mobile.util.ui.Strings

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Implements FeedPresenter and delegates CoroutineScope to uiScope, so every bare launch here runs
 * in that scope and is cancelled with it.
 */
class FeedPresenterHelper(
    uiScope: CoroutineScope,
    private val feedLoader: LoadFeedInteractor,
    private val mediaLoader: LoadMediaInteractor,
    private val mediaViewerNavigationInteractor: GetMediaViewerNavigationInteractor,
    private val likeInteractor: LikeInteractor,
    private val unlikeInteractor: UnlikeInteractor,
    private val pinInteractor: PinInteractor,
    private val unpinInteractor: UnpinInteractor,
    private val updateAchievement: UpdateAchievementInteractor,
    private val feedUiModelMapper: FeedUiModelMapper,
    private val analytics: AnalyticsManager,
    private val blockedIdsInteractor: BlockedIdsInteractor,
    private val forumAnalytics: ForumAnalytics,
    private val getAccountUserInteractor: GetAccountUserInteractor,
) : FeedPresenter, CoroutineScope by uiScope {

    /**
     * Reading this before start or updateFeedSource throws UninitializedPropertyAccessException.
     */
    private lateinit var feedSource: FeedSource
    /**
     * Null until the first load returns and again right after a source change; handlers that look
     * up posts return early while it is null.
     */
    private var feed: FatFeed? = null
    /**
     * Passed to every mapper call, so an expanded pinned list stays expanded across reloads until
     * the source changes.
     */
    private var showAllPinnedPosts = false
    /**
     * Loads capture this value at launch. For example, a load for source A starts at generation 1,
     * and the user then switches to B, making it 2. When A's response arrives, 1 != 2, so it is
     * dropped instead of overwriting B's feed.
     */
    private var feedGeneration = 0

    /**
     * Per-id translation state for posts and replies; handlers toggle an id and then read isActive
     * to map the content.
     */
    private var shouldShowTranslation: Toggler<String> = Toggler(
        defaultState = true
    )

    private val _uiModel = MutableStateFlow(FeedUiModel.empty)
    val uiModel = KmpStateFlow(_uiModel)

    /**
     * No replay or buffer, so emit suspends until current collectors take the value, and a value
     * emitted with no collector is lost.
     */
    private val _navigation = MutableSharedFlow<Navigation>()
    val navigation = KmpFlow(_navigation)

    fun start(feedSource: FeedSource) {
        updateFeedSource(feedSource)
    }

    /**
     * Clears the cached feed and the UI model before loading, so items from the old source are
     * neither shown nor matched by lookups.
     */
    fun updateFeedSource(feedSource: FeedSource) {
        this.feedSource = feedSource
        feedGeneration++

        feed = null
        showAllPinnedPosts = false
        _uiModel.value = FeedUiModel.empty

        loadFeed(reset = true)
    }

    private fun loadFeed(reset: Boolean) {
        // Sets isRefreshing synchronously so isLoading blocks end-of-feed paging while this load
        // runs.
        _uiModel.value = _uiModel.value.copy(
            isRefreshing = true,
        )

        val generation = feedGeneration
        launch {
            val response = feedLoader.load(LoadFeedInteractor.Request(feedSource), reset)
            if (generation != feedGeneration) return@launch

            feed = response.feed
            // Replaces the whole model with the mapper's output, so loading flags, errors and
            // banners come from the mapped response.
            _uiModel.value = feedUiModelMapper.map(response, showAllPinnedPosts = showAllPinnedPosts)
        }
    }

    /**
     * Keeps the visible items during refresh unless the previous state was an error; in either
     * case it clears the error and shows the refresh indicator.
     */
    override fun onFeedRefresh() {
        _uiModel.update {
            it.copy(
                // A failed previous load leaves no items worth keeping on screen
                feed = it.feed.takeUnless { _ -> it.hasError }.orEmpty(),
                hasError = false,
                isRefreshing = true,
            )
        }

        val generation = feedGeneration
        launch {
            // refresh takes no FeedSource, so this path never reads the lateinit field.
            val response = feedLoader.refresh()
            if (generation != feedGeneration) return@launch

            feed = response.feed
            _uiModel.value = feedUiModelMapper.map(response, showAllPinnedPosts = showAllPinnedPosts)
        }
    }

    override fun onEndOfFeedReached() {
        // Skips paging when the loader reports nothing left or a refresh or load-more is already
        // shown, which avoids duplicate page requests.
        if (!feedLoader.hasMoreItemsToLoad() || isLoading()) {
            return
        }

        _uiModel.value = _uiModel.value.copy(
            isLoadingMore = true,
        )

        val generation = feedGeneration
        launch {
            // Called without the reset flag, unlike the initial load, which passes reset = true.
            val response = feedLoader.load(LoadFeedInteractor.Request(feedSource))
            if (generation != feedGeneration) return@launch

            feed = response.feed
            _uiModel.value = feedUiModelMapper.map(response, showAllPinnedPosts = showAllPinnedPosts)
        }
    }

    private fun isLoading(): Boolean {
        return _uiModel.value.run { isRefreshing || isLoadingMore }
    }

    /**
     * A media load failure only sets hasError, with no banner; a successful load continues to the
     * viewer navigation lookup.
     */
    override fun onShowMedia(mediaId: Id<IMedia>) {
        launch {
            when (val response = mediaLoader.load(mediaId)) {
                is LoadMediaInteractor.Response.Success -> handleMediaNavigation(response)

                is LoadMediaInteractor.Response.Failure -> _uiModel.value = _uiModel.value.copy(
                    hasError = true,
                )
            }
        }
    }

    private suspend fun handleMediaNavigation(response: LoadMediaInteractor.Response.Success) {
        val navigationResponse = mediaViewerNavigationInteractor.get(
            GetMediaViewerNavigationInteractor.Request(response.media)
        )

        // Any response other than Success, such as not viewable on mobile, playable only in an
        // attempt, or failure, becomes an error banner.
        if (navigationResponse !is GetMediaViewerNavigationInteractor.Response.Success) {
            _uiModel.value = _uiModel.value.copy(
                hasError = true,
                banner = mapErrorBanner(navigationResponse),
            )

            return
        }

        _navigation.emit(navigationResponse.navigation)
    }

    /**
     * The message is always the short preview error; the title comes from getMediaError, and a
     * null result there becomes an empty string.
     */
    private fun mapErrorBanner(response: GetMediaViewerNavigationInteractor.Response): FeedUiModel.Banner {
        return FeedUiModel.Banner(
            message = Strings.get("media_preview_error_short"),
            title = getMediaError(response).orEmpty(),
        )
    }

    private fun getMediaError(response: GetMediaViewerNavigationInteractor.Response): String? {
        return when (response) {
            GetMediaViewerNavigationInteractor.Response.NotViewableOnMobile -> Strings.get("error_media_not_viewable")
            GetMediaViewerNavigationInteractor.Response.ShouldBePlayedInAttempt -> Strings.get("error_media_in_attempt")
            is GetMediaViewerNavigationInteractor.Response.Failure -> Strings.get("error_download_file")
            is GetMediaViewerNavigationInteractor.Response.Success -> null
        }
    }

    /**
     * The analytics event is logged before the like request, whatever the request's outcome.
     */
    override fun onLiked(likeId: String, likeCollection: String) {
        val likeOrigin = feedSource.getLikeOrigin()
        val isPinnedPost = isPinnedPost(likeId, likeCollection)

        analytics.logEvent(
            OnLikeEvent(
                origin = likeOrigin,
                isPinnedPost = isPinnedPost,
            )
        )

        // The achievement is updated only when the like succeeds.
        launch {
            val response = likeInteractor.execute(LikeInteractor.Request(likeCollection, likeId))

            if (response == LikeInteractor.Response.Success) {
                updateAchievement.execute(UpdateAchievementInteractor.Request(Achievement.Type.REACTIONS_GIVEN))
            }
        }
    }

    /**
     * Matches posts by both like id and collection, and only in feed.items. It returns false when
     * no feed is loaded or no post matches, and true only if the match has a pinnedDate.
     */
    private fun isPinnedPost(likeId: String, likeCollection: String): Boolean {
        val feedItems = feed?.items ?: return false

        val postFeedItem = feedItems.filterIsInstance<PostFatFeedItem>()
            .firstOrNull { it.likes.id == likeId && it.likes.collection == likeCollection }

        return postFeedItem?.pinnedDate != null
    }

    /**
     * A successful unlike also reports REACTIONS_GIVEN, the same achievement type as a like.
     */
    override fun onUnlike(likeId: String, likeCollection: String) {
        launch {
            val response = unlikeInteractor.execute(UnlikeInteractor.Request(likeCollection, likeId))

            if (response == UnlikeInteractor.Response.Success) {
                updateAchievement.execute(UpdateAchievementInteractor.Request(Achievement.Type.REACTIONS_GIVEN))
            }
        }
    }

    /**
     * Runs synchronously and replaces only the feed list, leaving refresh flags, banners and post
     * actions as they were.
     */
    override fun onFeedItemCommentCountUpdate(feedItemId: String, commentCount: Int) {
        val response = feedLoader.updateCommentCount(feedItemId, commentCount)

        feed = response.feed

        _uiModel.value = _uiModel.value.copy(
            feed = feedUiModelMapper.mapFeed(response.feed, showAllPinnedPosts = showAllPinnedPosts),
        )
    }

    /**
     * Not guarded by feedGeneration. It highlights the new post when the response carries one and
     * sets hasError whenever the response has an error.
     */
    override fun onPostPublished(postId: String) {
        launch {
            val response = feedLoader.loadNewPost(postId)
            feed = response.feed

            _uiModel.value = _uiModel.value.copy(
                feed = feedUiModelMapper.mapFeed(response.feed, showAllPinnedPosts = showAllPinnedPosts),
                hasError = response.error != null,
                highlightedItemId = response.feed.newPost?.id,
            )
        }
    }

    /**
     * The property is copied into a local val so it can be smart-cast; a missing item or one that
     * is not a post opens no actions.
     */
    override fun onOpenPostActions(postId: String) {
        val feed = feed

        val feedItem = feed?.allItems?.find { it.id == postId } as? PostFatFeedItem ?: return

        _uiModel.value = _uiModel.value.copy(
            postActions = FeedUiModel.PostActions(
                postId = feedItem.id,
                pinStatusChangeText = feedUiModelMapper.mapPinStatusChangeAction(feedItem),
                isDeletable = feedItem.isDeletable,
            ),
        )
    }

    /**
     * Reporting only logs analytics, closes the actions sheet and shows the report banner.
     */
    override fun onPostReport(postId: String) {
        analytics.logEvent(OnPostReportEvent(postId))

        _uiModel.value = _uiModel.value.copy(
            postActions = null,
            banner = feedUiModelMapper.getReportBanner(),
        )
    }

    /**
     * Inserts the id into the blocked list, closes the actions sheet, then refreshes. The refresh
     * starts only after the insert call returns.
     */
    override fun onPostBlock(postId: String) {
        launch {
            blockedIdsInteractor.execute(BlockedIdsInteractor.Request.Insert(postId))

            _uiModel.value = _uiModel.value.copy(
                postActions = null,
            )

            onFeedRefresh()
        }
    }

    override fun onToggleTranslationReply(replyId: String) {
        val reply = getReplyForId(replyId) ?: return
        // Toggles before mapping, so the mapped content reflects the new translation state.
        shouldShowTranslation.toggle(replyId)

        val uiModel = feedUiModelMapper.mapPostContent(
            model = reply.content,
            shouldShowTranslation = shouldShowTranslation.isActive(replyId),
        )

        _uiModel.update { model ->
            model.copy(
                feed = model.feed.map { uiModelItem ->
                    val postWithSameReplyId = uiModelItem is PostFeedItemUiModel
                        && uiModelItem.lastReply != null
                        && uiModelItem.lastReply.id == replyId

                    // The type check here lets copy be called on the post model. Every post whose
                    // last reply has this id gets the new content.
                    if (uiModelItem is PostFeedItemUiModel && postWithSameReplyId) {
                        uiModelItem.copy(
                            lastReply = uiModelItem.lastReply.copy(
                                content = uiModel,
                            ),
                        )
                    } else {
                        uiModelItem
                    }
                },
            )
        }

        sendToggleTranslationAnalytics(replyId)
    }

    /**
     * Only each post's lastReply is searched, so older replies cannot be found or toggled.
     */
    private fun getReplyForId(replyId: String): PostFatFeedItem.Reply? {
        val allItems = feed?.allItems ?: return null

        return allItems
            .filterIsInstance<PostFatFeedItem>()
            .find { it.lastReply?.id == replyId }?.lastReply
    }

    /**
     * Returns without toggling when no feed is loaded or the id is not a post, so the translation
     * state and the UI stay in step.
     */
    override fun onToggleTranslationPost(postId: String) {
        val allItems = feed?.allItems ?: return
        val fatFeed = allItems.filterIsInstance<PostFatFeedItem>().find { it.id == postId } ?: return

        shouldShowTranslation.toggle(postId)

        val uiModel = feedUiModelMapper.mapPostContent(
            model = fatFeed.content,
            shouldShowTranslation = shouldShowTranslation.isActive(postId),
        )

        // Replaces only the content of the matching post and keeps every other field and item
        // unchanged.
        _uiModel.update { model ->
            model.copy(
                feed = model.feed.map { uiModelItem ->
                    if (uiModelItem is PostFeedItemUiModel && uiModelItem.id == postId) {
                        uiModelItem.copy(content = uiModel)
                    } else {
                        uiModelItem
                    }
                },
            )
        }

        sendToggleTranslationAnalytics(postId)
    }

    override fun onSettingsClick() {
        launch { _navigation.emit(FatSetting) }
    }

    /**
     * Runs in its own coroutine and reads isActive when it runs. Nothing is sent if the account
     * user cannot be loaded.
     */
    private fun sendToggleTranslationAnalytics(itemId: String) = launch {
        val response = getAccountUserInteractor.execute()

        if (response is GetAccountUserInteractor.Response.Success) {
            forumAnalytics.onToggleTranslation(
                itemId = itemId,
                userId = response.user.id.raw,
                shouldShowTranslation = shouldShowTranslation.isActive(itemId),
            )
        }
    }

    /**
     * Clears any pending confirmation first, then unpins if the post has a pinnedDate and pins
     * otherwise. For example, a pin with confirmed = false can return NeedsConfirmation; the user
     * then confirms, and this is called again with confirmed = true.
     */
    override fun onPostPinStateToggle(postId: String, confirmed: Boolean) {
        launch {
            val post = feed?.allItems?.find { it.id == postId } as? PostFatFeedItem
                ?: return@launch

            _uiModel.update { it.copy(pinConfirmationRequest = null) }

            if (post.pinnedDate == null) {
                pinPost(post, confirmed)
            } else {
                unpinPost(post, confirmed)
            }
        }
    }

    private suspend fun pinPost(post: PostFatFeedItem, confirmed: Boolean) {
        when (val response = pinInteractor.execute(PinInteractor.Request(post, confirmed))) {
            is PinInteractor.Response.Success -> {
                _uiModel.update { it.copy(postActions = null) }
                onFeedRefresh()
            }
            is PinInteractor.Response.NeedsConfirmation -> {
                // Looks up the post that is currently pinned among pinnedItems. If it is not
                // found, this returns without closing the actions sheet or showing a confirmation.
                val currentPost = feed?.pinnedItems
                    ?.find { it.id == response.currentPinnedPostId } as? PostFatFeedItem
                    ?: return

                _uiModel.update {
                    it.copy(
                        postActions = null,
                        pinConfirmationRequest = feedUiModelMapper.getPinConfirmation(
                            post = post,
                            pinnedPost = currentPost,
                        ),
                    )
                }
            }

            is PinInteractor.Response.Failure -> {
                _uiModel.update {
                    it.copy(
                        postActions = null,
                        banner = feedUiModelMapper.getErrorBanner(response.error),
                    )
                }
            }
        }
    }

    /**
     * An unconfirmed unpin never calls the interactor; it only shows the unpin confirmation, and
     * the confirmed repeat call performs the unpin.
     */
    private suspend fun unpinPost(post: PostFatFeedItem, confirmed: Boolean) {
        if (!confirmed) {
            _uiModel.update {
                it.copy(
                    postActions = null,
                    pinConfirmationRequest = feedUiModelMapper.getUnpinConfirmation(post),
                )
            }

            return
        }

        when (val response = unpinInteractor.execute(UnpinInteractor.Request(post.id))) {
            UnpinInteractor.Response.Success -> {
                // On success, the actions sheet closes and the feed is refreshed so the post's
                // pinned state is updated.
                _uiModel.update { it.copy(postActions = null) }
                onFeedRefresh()
            }
            is UnpinInteractor.Response.Failure -> {
                _uiModel.update {
                    it.copy(
                        postActions = null,
                        banner = feedUiModelMapper.getErrorBanner(response.error),
                    )
                }
            }
        }
    }

    override fun onCancelPinConfirmation() {
        _uiModel.update {
            it.copy(
                pinConfirmationRequest = null,
            )
        }
    }

    override fun onClosePostActions() {
        _uiModel.value = _uiModel.value.copy(postActions = null)
    }

    override fun onBannerDismiss() {
        _uiModel.update { it.copy(banner = null) }
    }

    /**
     * Flips the expanded state and logs analytics only when expanding. It remaps the cached feed
     * without loading anything, and does nothing visible if no feed is loaded yet.
     */
    override fun onPinnedPostsFooterClick() {
        showAllPinnedPosts = !showAllPinnedPosts

        if (showAllPinnedPosts) {
            analytics.logEvent("newsfeed - expand pinned messages list")
        }

        val feed = feed

        if (feed != null) {
            _uiModel.update {
                it.copy(
                    feed = feedUiModelMapper.mapFeed(
                        feed,
                        showAllPinnedPosts = showAllPinnedPosts,
                    ),
                )
            }
        }
    }

    /**
     * The navigation target that onSettingsClick emits.
     */
    data object FatSetting : Navigation()
}
