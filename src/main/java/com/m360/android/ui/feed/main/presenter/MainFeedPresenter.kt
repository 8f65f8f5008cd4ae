/*
 * Adapts a FeedPresenterHelper to the FeedPresenter interface for either the main feed or one
 * group's feed. Each event handler passes its arguments unchanged to the helper method of the same
 * name. The uiModel and navigation properties expose the helper's flows, so all feed state and
 * logic live in the helper. start chooses the feed source from the optional group id before
 * handing control to the helper.
 */
package com.m360.android.ui.feed.main.presenter

import com.m360.mobile.feed.core.entity.FeedSource
import com.m360.mobile.feed.ui.FeedPresenter
import com.m360.mobile.feed.ui.model.FeedUiModel
import com.m360.mobile.feed.ui.presenter.FeedPresenterHelper
import com.m360.mobile.group.core.entity.IGroup
import com.m360.mobile.id.Id
import com.m360.mobile.media.core.entity.IMedia
import com.m360.mobile.navigation.Navigation
import com.m360.mobile.util.coroutines.KmpFlow
import com.m360.mobile.util.coroutines.KmpStateFlow

class MainFeedPresenter(private val feedHelper: FeedPresenterHelper) : FeedPresenter {

    /**
     * Read once at construction, so consumers collect whatever flow the helper returned at that
     * moment.
     */
    val uiModel: KmpStateFlow<FeedUiModel> = feedHelper.uiModel
    val navigation: KmpFlow<Navigation> = feedHelper.navigation

    fun start(groupId: Id<IGroup>?) {
        // For example, start(null) gives FeedSource.Main, while a non-null id gives
        // FeedSource.Group carrying that id.
        feedHelper.start(feedSource = groupId?.let { FeedSource.Group(groupId = groupId) } ?: FeedSource.Main)
    }

    override fun onBannerDismiss() = feedHelper.onBannerDismiss()

    override fun onCancelPinConfirmation() = feedHelper.onCancelPinConfirmation()

    override fun onClosePostActions() = feedHelper.onClosePostActions()

    override fun onEndOfFeedReached() = feedHelper.onEndOfFeedReached()

    override fun onFeedItemCommentCountUpdate(feedItemId: String, commentCount: Int) =
        feedHelper.onFeedItemCommentCountUpdate(feedItemId, commentCount)

    override fun onFeedRefresh() = feedHelper.onFeedRefresh()

    override fun onLiked(likeId: String, likeCollection: String) = feedHelper.onLiked(likeId, likeCollection)

    override fun onOpenPostActions(postId: String) = feedHelper.onOpenPostActions(postId)

    override fun onPinnedPostsFooterClick() = feedHelper.onPinnedPostsFooterClick()

    override fun onPostBlock(postId: String) = feedHelper.onPostBlock(postId)

    /**
     * The confirmed flag is forwarded untouched, and this class adds no confirmation logic of its
     * own.
     */
    override fun onPostPinStateToggle(postId: String, confirmed: Boolean) =
        feedHelper.onPostPinStateToggle(postId, confirmed)

    override fun onPostPublished(postId: String) = feedHelper.onPostPublished(postId)

    override fun onPostReport(postId: String) = feedHelper.onPostReport(postId)

    override fun onSettingsClick() = feedHelper.onSettingsClick()

    override fun onShowMedia(mediaId: Id<IMedia>) = feedHelper.onShowMedia(mediaId)

    override fun onToggleTranslationPost(postId: String) = feedHelper.onToggleTranslationPost(postId)

    override fun onToggleTranslationReply(replyId: String) = feedHelper.onToggleTranslationReply(replyId)

    override fun onUnlike(likeId: String, likeCollection: String) = feedHelper.onUnlike(likeId, likeCollection)

}
