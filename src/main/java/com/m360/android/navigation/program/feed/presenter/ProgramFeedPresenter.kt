/*
 * Presenter for a program's feed that hands the feed work to FeedPresenterHelper. It stands
 * between the helper and the fragment in both directions. It registers itself as the helper's view
 * and forwards the UI updates it receives to the injected view. Calls from the fragment are passed
 * on to the helper. start must run before onRetry, since both load from the stored program id.
 */
package com.m360.android.navigation.program.feed.presenter

import com.m360.android.feed.core.entity.FeedSource
import com.m360.android.feed.core.entity.fat.FatFeedItem
import com.m360.android.feed.ui.FeedContract
import com.m360.android.feed.ui.model.FeedUiModel
import com.m360.android.feed.ui.presenter.FeedPresenterHelper
import com.m360.android.navigation.program.feed.ProgramFeedContract
import com.m360.android.util.di.FragmentScoped

import javax.inject.Inject

@FragmentScoped
class ProgramFeedPresenter @Inject constructor(
    private val view: ProgramFeedContract.View,
    private val feedHelper: FeedPresenterHelper
) : ProgramFeedContract.Presenter, FeedContract.View {

    /**
     * Set only by start; reading it earlier, as onRetry before start would, throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var programId: String

    init {
        // The helper reports to this presenter rather than to the fragment, so every UI update
        // passes through the FeedContract.View overrides below.
        feedHelper.view = this
    }

    override fun start(programId: String) {
        this.programId = programId
        loadContent()
    }

    override fun onRetry() {
        loadContent()
    }

    /**
     * A retry reruns the same helper start as the first load, not onFeedRefresh, with a new
     * FeedSource.Program built from the stored id.
     */
    private fun loadContent() {
        feedHelper.start(FeedSource.Program(programId))
    }

    // region FeedContract.View

    override fun setFeedUiModel(uiModel: FeedUiModel) = view.setFeedUiModel(uiModel)

    override fun highlightItem(item: FatFeedItem) = view.highlightItem(item)

    // endregion

    // region FeedContract.Presenter

    override fun onFeedRefresh() = feedHelper.onFeedRefresh()

    override fun onEndOfFeedReached() = feedHelper.onEndOfFeedReached()

    override fun onShowMedia(mediaId: String) = feedHelper.onShowMedia(mediaId)

    override fun onLiked(likeId: String, likeCollection: String) = feedHelper.onLiked(likeId, likeCollection)

    override fun onUnlike(likeId: String, likeCollection: String) = feedHelper.onUnlike(likeId, likeCollection)

    override fun onFeedItemCommentCountUpdate(
        feedItemId: String,
        commentCount: Int
    ) {
        feedHelper.onFeedItemCommentCountUpdate(feedItemId, commentCount)
    }

    override fun onPostPublished(postId: String) = feedHelper.onPostPublished(postId)

    // endregion
}
