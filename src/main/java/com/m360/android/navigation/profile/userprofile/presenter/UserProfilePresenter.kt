/*
 * Loads a user's detailed profile and then that user's feed, pushing the mapped header to the view
 * and handing feed work to FeedPresenterHelper. The presenter registers itself as the helper's
 * view, so feed models and highlights from the helper pass through it to the real view. start must
 * run before onFeedRefresh, because refresh reads the lateinit userId. A failed initial load shows
 * an empty error feed and never starts the helper.
 */
package com.m360.android.navigation.profile.userprofile.presenter

import com.m360.android.core.user.core.interactor.LoadDetailedUserInteractor
import com.m360.android.core.user.ui.mapper.UserHeaderUiModelMapper
import com.m360.android.design.user.UserHeaderUiModel
import com.m360.android.feed.core.entity.FeedSource
import com.m360.android.feed.core.entity.fat.FatFeedItem
import com.m360.android.feed.ui.FeedContract
import com.m360.android.feed.ui.model.FeedUiModel
import com.m360.android.feed.ui.presenter.FeedPresenterHelper
import com.m360.android.navigation.profile.userprofile.UserProfileContract
import com.m360.android.util.di.ActivityScoped
import javax.inject.Inject
import kotlin.properties.Delegates
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@ActivityScoped
class UserProfilePresenter @Inject constructor(
        internal val view: UserProfileContract.View,
        private val uiScope: CoroutineScope,
        private val detailedUserLoader: LoadDetailedUserInteractor,
        private val userHeaderUiModelMapper: UserHeaderUiModelMapper,
        private val feedHelper: FeedPresenterHelper
): UserProfileContract.Presenter, FeedContract.View {
    /**
     * Every non-null assignment is forwarded to the view at once, so both the first load and later
     * reloads update the header.
     */
    private var userUiModel: UserHeaderUiModel? by Delegates.observable(initialValue = null) { _, _, newValue ->
        if (newValue != null) {
            view.setUserUiModel(newValue)
        }
    }
    private lateinit var userId: String

    init {
        // Set at construction so that helper output is routed through this presenter before any
        // feed load begins.
        feedHelper.view = this
    }

    override fun start(userId: String) {
        this.userId = userId
        loadUserAndFeed(userId)
    }

    private fun loadUserAndFeed(userId: String) {
        uiScope.launch {
            val request = LoadDetailedUserInteractor.Request(userId)
            val response = detailedUserLoader.load(request)

            // The feed starts only after the user has loaded; a response that is neither Success
            // nor Failure does nothing.
            if (response is LoadDetailedUserInteractor.Response.Success) {
                userUiModel = userHeaderUiModelMapper.map(response.user)
                feedHelper.start(FeedSource.User(userId))
            } else if (response == LoadDetailedUserInteractor.Response.Failure) {
                showError()
            }
        }
    }

    private fun showError() {
        view.setFeedUiModel(FeedUiModel(
                feed = emptyList(),
                error = true,
                refreshing = false,
                loadingMore = false
        ))
    }

    override fun setFeedUiModel(uiModel: FeedUiModel) = view.setFeedUiModel(uiModel)

    override fun highlightItem(item: FatFeedItem) = view.highlightItem(item)

    override fun onFeedRefresh() {
        // reloadUser runs in a launched coroutine, so the check below may still see the header
        // from before this reload.
        reloadUser()

        if (userUiModel == null) {
            // If user hasn't been loaded yet, start feed.
            feedHelper.start(FeedSource.User(userId))
        } else {
            feedHelper.onFeedRefresh()
        }
    }

    private fun reloadUser() = uiScope.launch {
        val request = LoadDetailedUserInteractor.Request(userId)
        val response = detailedUserLoader.load(request)

        // A failed reload keeps the previous header and shows no error.
        if (response is LoadDetailedUserInteractor.Response.Success) {
            userUiModel = userHeaderUiModelMapper.map(response.user)
        }
    }

    /**
     * The remaining feed callbacks are forwarded unchanged to the helper.
     */
    override fun onEndOfFeedReached() = feedHelper.onEndOfFeedReached()

    override fun onShowMedia(mediaId: String) = feedHelper.onShowMedia(mediaId)

    override fun onLiked(likeId: String, likeCollection: String) =
            feedHelper.onLiked(likeId, likeCollection)

    override fun onUnlike(likeId: String, likeCollection: String) =
            feedHelper.onUnlike(likeId, likeCollection)

    override fun onFeedItemCommentCountUpdate(feedItemId: String, commentCount: Int) =
            feedHelper.onFeedItemCommentCountUpdate(feedItemId, commentCount)

    override fun onPostPublished(postId: String) = feedHelper.onPostPublished(postId)
}
