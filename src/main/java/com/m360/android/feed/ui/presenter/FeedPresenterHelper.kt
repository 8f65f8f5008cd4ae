/*
 * Drives a feed screen: it loads a feed for a given source, maps each response to UI items, and
 * pushes every state change to the attached view through an observable model. start must run
 * first, because feedSource is lateinit and the loads and likes read it. Loading, refreshing,
 * paging, opening media and loading a new post run on uiScope, and each replaces or copies the
 * model when its response arrives. Likes and unlikes run on GlobalScope and record a reactions
 * achievement on success, while comment-count updates apply synchronously.
 */
package com.m360.android.feed.ui.presenter

import com.m360.android.core.courseelement.core.interactor.LoadMediaInteractor
import com.m360.android.feed.core.entity.FeedSource
import com.m360.android.feed.core.interactor.LikeInteractor
import com.m360.android.feed.core.interactor.LoadFeedInteractor
import com.m360.android.feed.core.interactor.UnlikeInteractor
import com.m360.android.feed.ui.FeedContract
import com.m360.android.feed.ui.model.FeedUiModel
import com.m360.android.feed.ui.presenter.mapper.FeedUiModelMapper
import com.m360.mobile.achievements.core.entity.Achievement
import com.m360.mobile.achievements.core.interactor.UpdateAchievementInteractor
import javax.inject.Inject
import kotlin.properties.Delegates
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class FeedPresenterHelper @Inject constructor(
    private val flowController: FeedContract.FlowController,
    private val uiScope: CoroutineScope,
    private val feedLoader: LoadFeedInteractor,
    private val mediaLoader: LoadMediaInteractor,
    private val likeInteractor: LikeInteractor,
    private val unlikeInteractor: UnlikeInteractor,
    private val updateAchievement: UpdateAchievementInteractor,
    private val feedUiModelMapper: FeedUiModelMapper,
) : FeedContract.Presenter {

    /**
     * Changes made while this is null reach no view, and setting it does not push the current
     * model.
     */
    var view: FeedContract.View? = null
    /**
     * Every assignment, even a copy with equal values, calls setFeedUiModel. The model starts as
     * refreshing, so isLoading blocks paging until the first response clears the flag.
     */
    private var contentUiModel by Delegates.observable(
        FeedUiModel(
            feed = emptyList(),
            error = false,
            refreshing = true,
            loadingMore = false,
        )
    ) { _, _, model -> view?.setFeedUiModel(model) }
    /**
     * Reading this before start throws, so it must be set before any load or like.
     */
    private lateinit var feedSource: FeedSource

    fun start(feedSource: FeedSource) {
        this.feedSource = feedSource
        loadFeed()
    }

    private fun loadFeed() {
        // Setting refreshing before the launch shows progress at once and makes isLoading true
        // until the response lands.
        contentUiModel = contentUiModel.copy(refreshing = true)
        uiScope.launch {
            val response = feedLoader.load(LoadFeedInteractor.Request(feedSource))
            contentUiModel = FeedUiModel(
                feed = feedUiModelMapper.map(response.feed),
                error = response.error,
                refreshing = false,
                loadingMore = false,
            )
        }
    }

    override fun onFeedRefresh() {
        // Keep the current feed while refreshing, unless it is in error state
        contentUiModel = contentUiModel.copy(
            feed = contentUiModel.feed.takeUnless { contentUiModel.error } ?: emptyList(),
            error = false,
            refreshing = true,
        )
        uiScope.launch {
            val response = feedLoader.refresh()
            contentUiModel = FeedUiModel(
                feed = feedUiModelMapper.map(response.feed),
                error = response.error,
                refreshing = false,
                loadingMore = false,
            )
        }
    }

    override fun onEndOfFeedReached() {
        // Prevents overlapping loads: while a refresh or another page is pending, reaching the end
        // is ignored.
        if (feedLoader.hasMoreItemsToLoad() && !isLoading()) {
            contentUiModel = contentUiModel.copy(loadingMore = true)
            uiScope.launch {
                // This sends the same request as the first load, and the mapped response replaces
                // the whole list rather than being appended here.
                val response = feedLoader.load(LoadFeedInteractor.Request(feedSource))
                contentUiModel = FeedUiModel(
                    feed = feedUiModelMapper.map(response.feed),
                    error = response.error,
                    refreshing = false,
                    loadingMore = false,
                )
            }
        }
    }

    private fun isLoading(): Boolean {
        return contentUiModel.refreshing || contentUiModel.loadingMore
    }

    override fun onShowMedia(mediaId: String) {
        uiScope.launch {
            // A Success with null media does nothing, and a Failure only flags error without
            // clearing the feed.
            when (val response = mediaLoader.load(mediaId)) {
                is LoadMediaInteractor.Response.Success -> response.media?.let(flowController::routeToMedia)
                is LoadMediaInteractor.Response.Failure -> contentUiModel = contentUiModel.copy(error = true)
            }
        }
    }

    override fun onLiked(likeId: String, likeCollection: String) {
        // This is not tied to uiScope, so the request is not cancelled with the screen, and no UI
        // state changes here.
        GlobalScope.launch {
            val response = likeInteractor.like(LikeInteractor.Request(likeId, likeCollection, feedSource))
            if (response == LikeInteractor.Response.Success) {
                updateAchievement.execute(UpdateAchievementInteractor.Request(Achievement.Type.REACTIONS_GIVEN))
            }
        }
    }

    /**
     * The unlike request carries no feed source, and a success records the same REACTIONS_GIVEN
     * type as a like.
     */
    override fun onUnlike(likeId: String, likeCollection: String) {
        GlobalScope.launch {
            val response = unlikeInteractor.unlike(UnlikeInteractor.Request(likeId, likeCollection))
            if (response == UnlikeInteractor.Response.Success) {
                updateAchievement.execute(UpdateAchievementInteractor.Request(Achievement.Type.REACTIONS_GIVEN))
            }
        }
    }

    override fun onFeedItemCommentCountUpdate(feedItemId: String, commentCount: Int) {
        // This runs synchronously on the caller's thread and leaves the error, refreshing and
        // loadingMore flags unchanged.
        val response = feedLoader.updateCommentCount(feedItemId, commentCount)
        contentUiModel = contentUiModel.copy(
            feed = feedUiModelMapper.map(response.feed)
        )
    }

    override fun onPostPublished(postId: String) {
        uiScope.launch {
            val response = feedLoader.loadNewPost(postId)
            contentUiModel = contentUiModel.copy(
                feed = feedUiModelMapper.map(response.feed),
                error = response.error
            )
            // The highlight comes after the model update, so the new post is already in the view's
            // list.
            response.newPost?.let { view?.highlightItem(it) }
        }
    }
}
