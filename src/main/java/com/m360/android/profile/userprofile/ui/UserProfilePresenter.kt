/*
 * Drives the user profile screen by loading the detailed user, pushing its header model to the
 * view, setting the create-post bar from isOtherUser, and handing all feed work to a shared feed
 * helper. The feed is started only after a successful user load, and userUiModel being non-null is
 * how a later refresh knows that happened. start must run before onFeedRefresh, because userId is
 * lateinit. Feed events are forwarded to the helper unchanged.
 */
package com.m360.android.profile.userprofile.ui

import com.m360.android.design.user.UserHeaderUiModel
import com.m360.android.feed.core.entity.FeedSource
import com.m360.android.feed.ui.model.FeedUiModel
import com.m360.android.feed.ui.presenter.FeedPresenterHelper
import com.m360.android.profile.userprofile.UserProfileContract
import com.m360.android.profile.userprofile.core.interactor.LoadDetailedUserInteractor
import com.m360.android.util.di.ActivityScoped

import javax.inject.Inject

import kotlin.properties.Delegates

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@ActivityScoped
class UserProfilePresenter @Inject constructor(
        private val view: UserProfileContract.View,
        private val uiScope: CoroutineScope,
        private val detailedUserLoader: LoadDetailedUserInteractor,
        private val userHeaderUiModelMapper: UserHeaderUiModelMapper,
        private val feedHelper: FeedPresenterHelper
) : UserProfileContract.Presenter {

    /**
     * Set only by start; reading it in onFeedRefresh or reloadUser before start throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var userId: String

    /**
     * Each non-null assignment pushes the header to the view; assigning null leaves the view as it
     * was.
     */
    private var userUiModel: UserHeaderUiModel? by Delegates.observable(null as UserHeaderUiModel?) { _, _, newValue ->
        newValue?.let { view.setUserUiModel(it) }
    }

    init {
        // Lets the helper render feed state to this presenter's view.
        feedHelper.view = view
    }

    override fun start(userId: String) {
        this.userId = userId
        loadUserAndFeed(userId)
    }

    private fun loadUserAndFeed(userId: String) {
        uiScope.launch {
            // On success the header is set first, then the create-post bar, and only then is the
            // feed started for this user.
            when (val response = detailedUserLoader.load(LoadDetailedUserInteractor.Request(userId))) {
                is LoadDetailedUserInteractor.Response.Success -> {
                    userUiModel = userHeaderUiModelMapper.map(response.user)
                    view.setCreatePostBarVisibility(isVisible = response.isOtherUser)
                    feedHelper.start(FeedSource.User(userId))
                }
                LoadDetailedUserInteractor.Response.Failure -> showError()
            }
        }
    }

    private fun showError() {
        // An empty feed in its error state; the feed was never started, so no further pages are requested after a
        // failed load.
        view.setFeedUiModel(FeedUiModel(emptyList(), error = true, refreshing = false, loadingMore = false))
    }

    override fun onFeedRefresh() {
        // reloadUser launches its own coroutine and returns at once, so the check below sees the
        // userUiModel from before this reload.
        reloadUser()
        // Null means no user load has succeeded yet, so the feed was never started and needs start
        // rather than a refresh.
        if (userUiModel == null) {
            feedHelper.start(FeedSource.User(userId))
        } else {
            feedHelper.onFeedRefresh()
        }
    }

    /**
     * Unlike loadUserAndFeed, a Failure here is dropped, keeping the header and bar already shown.
     */
    private fun reloadUser() = uiScope.launch {
        (detailedUserLoader
                .load(LoadDetailedUserInteractor.Request(userId)) as? LoadDetailedUserInteractor.Response.Success)
                ?.let { userResponse ->
                    userUiModel = userHeaderUiModelMapper.map(userResponse.user)
                    view.setCreatePostBarVisibility(isVisible = userResponse.isOtherUser)
                }
    }

    /**
     * These callbacks go straight to the helper with no profile-specific handling.
     */
    override fun onEndOfFeedReached() { feedHelper.onEndOfFeedReached() }

    override fun onShowMedia(mediaId: String) { feedHelper.onShowMedia(mediaId) }

    override fun onLiked(likeId: String, likeCollection: String) { feedHelper.onLiked(likeId, likeCollection) }

    override fun onUnlike(likeId: String, likeCollection: String) { feedHelper.onUnlike(likeId, likeCollection) }

    override fun onFeedItemCommentCountUpdate(feedItemId: String, commentCount: Int) {
        feedHelper.onFeedItemCommentCountUpdate(feedItemId, commentCount)
    }

    override fun onPostPublished(postId: String) { feedHelper.onPostPublished(postId) }

}
