/*
 * Drives the detailed group screen: it loads a group, maps it into a GroupUiModel and pushes every
 * state change to the view, while a FeedPresenterHelper handles the group's feed. start must run
 * first, because it stores the group id and subscribes to the helper's feed model and media
 * navigation before the first load. A successful load moves the state to Content and only then
 * starts the feed, whose later updates are merged into that Content. Hiding the welcome message
 * and refreshing the feed edit the existing Content, and other feed actions go straight to the
 * helper.
 */
package com.m360.android.navigation.groups.detailed.presenter

import android.app.Activity
import com.m360.android.core.group.core.interactor.HideGroupMessageInteractor
import com.m360.android.core.group.core.interactor.LoadGroupInteractor
import com.m360.android.media.ui.navigator.MediaViewerNavigator
import com.m360.android.navigation.groups.detailed.GroupContract
import com.m360.android.navigation.groups.detailed.model.GroupUiModel
import com.m360.android.navigation.groups.detailed.model.GroupUiModel.Content
import com.m360.android.navigation.groups.detailed.model.GroupUiModel.Error
import com.m360.android.navigation.groups.detailed.model.GroupUiModel.Loading
import com.m360.android.util.di.ActivityScoped
import com.m360.mobile.feed.core.entity.FeedSource
import com.m360.mobile.feed.ui.model.FeedUiModel
import com.m360.mobile.feed.ui.presenter.FeedPresenterHelper
import com.m360.mobile.group.core.entity.Group
import com.m360.mobile.media.core.entity.IMedia
import com.m360.mobile.media.ui.navigation.MediaViewerNavigation
import com.m360.mobile.util.Id
import com.m360.mobile.util.toId
import javax.inject.Inject
import kotlin.properties.Delegates
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.launch
import org.joda.time.Duration
import org.joda.time.Weeks
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

@ActivityScoped
class GroupPresenter @Inject constructor(
    private val view: GroupContract.View,
    private val uiScope: CoroutineScope,
    private val uiModelMapper: GroupUiModelMapper,
    private val groupLoader: LoadGroupInteractor,
    private val groupMessageHider: HideGroupMessageInteractor,
) : KoinComponent, GroupContract.Presenter {
    /**
     * Set by start; every load, hide and refresh reads it, so none of them may run before start.
     */
    private lateinit var groupId: String

    /**
     * Each assignment is sent straight to the view, even one that repeats the current value; the
     * initial Loading is not sent until something is assigned.
     */
    private var uiModel: GroupUiModel by Delegates.observable(Loading) { _, _, uiModel ->
        view.setUiModel(uiModel)
    }

    /**
     * Resolved lazily through Koin on first use, with uiScope passed in so the feed work runs in
     * the presenter's coroutine scope.
     */
    private val feedHelper: FeedPresenterHelper by inject { parametersOf(uiScope) }
    /**
     * Requires the view to be an Activity; the cast runs when the navigator is first resolved.
     */
    private val mediaViewerNavigator: MediaViewerNavigator by inject { parametersOf(view as Activity) }

    override fun start(groupId: String) {
        this.groupId = groupId
        // Both collectors are launched before the first load so the presenter is already
        // subscribed when the feed starts.
        uiScope.launch { feedHelper.uiModel.collect(::setFeedUiModel) }
        uiScope.launch { feedHelper.navigation.filterIsInstance<MediaViewerNavigation>().collect(mediaViewerNavigator::navigate) }
        loadContent(forceRemote = false)
    }

    override fun onRetry() {
        // Retry skips any cached group by forcing a remote load.
        loadContent(forceRemote = true)
    }

    private fun loadContent(forceRemote: Boolean) {
        // Loading is shown at once, before the suspending load inside the coroutine.
        uiModel = Loading
        uiScope.launch {
            // The feed is started only after the group loads; on Error it stays unstarted until a
            // retry succeeds.
            if (loadGroup(forceRemote)) feedHelper.start(FeedSource.Group(groupId.toId()))
        }
    }

    private suspend fun loadGroup(forceRemote: Boolean): Boolean {
        // forceRemote maps to a zero max age; otherwise a cached group up to one week old is
        // accepted.
        val maxAge = if (forceRemote) Duration.ZERO else Weeks.ONE.toStandardDuration()
        val request = LoadGroupInteractor.Request(groupId, maxAge)

        return when (val response = groupLoader.load(request)) {
            is LoadGroupInteractor.Response.Success -> {
                // Content is seeded with the helper's current feed model, because feed updates
                // that arrived before Content existed were dropped.
                uiModel = uiModelMapper.map(response, feedHelper.uiModel.value)
                true
            }

            else -> {
                uiModel = Error
                false
            }
        }
    }

    private fun setFeedUiModel(feedUiModel: FeedUiModel) {
        // Feed updates during Loading or Error are ignored; the helper's current value is read
        // when Content is built.
        val content = uiModel as? Content ?: return
        uiModel = content.copy(feedUiModel = feedUiModel)
    }

    override fun onGroupMessageHidden() {
        // Only valid while Content is shown; it clears the welcome message locally and leaves
        // storage untouched.
        val content = uiModel as Content
        uiModel = content.copy(
            group = content.group.copy(
                welcomeMessage = null,
            )
        )
    }

    override fun onGroupMessagePermanentlyHidden() {
        onGroupMessageHidden()
        // Launched outside uiScope so the stored hide is not cancelled when the screen's scope
        // ends; the local state was already cleared above.
        GlobalScope.launch { groupMessageHider.hide(HideGroupMessageInteractor.Request(groupId)) }
    }

    override fun onFeedRefresh() {
        uiScope.launch {
            // Always reloads from remote with a zero max age, unlike the initial load.
            when (val response = groupLoader.load(LoadGroupInteractor.Request(groupId, Duration.ZERO))) {
                is LoadGroupInteractor.Response.Success -> {
                    // Only the group part of Content is replaced; the feed refreshes separately
                    // through the helper.
                    updateGroup(response.group, response.hideWelcomeMessage)
                    feedHelper.onFeedRefresh()
                }
                // A failed refresh replaces the whole Content, feed included, with Error.
                LoadGroupInteractor.Response.Failure -> uiModel = Error
            }
        }
    }

    private fun updateGroup(group: Group, hideWelcomeMessage: Boolean) {
        // Like onGroupMessageHidden, this needs the current state to be Content.
        val content = uiModel as Content
        uiModel = content.copy(group = uiModelMapper.mapGroup(group, hideWelcomeMessage))
    }

    /**
     * The remaining actions are forwarded unchanged to the feed helper, and their results come
     * back through the feedHelper.uiModel collector.
     */
    override fun onEndOfFeedReached() = feedHelper.onEndOfFeedReached()

    override fun onShowMedia(mediaId: Id<IMedia>) = feedHelper.onShowMedia(mediaId)

    override fun onToggleTranslationPost(postId: String) = feedHelper.onToggleTranslationPost(postId)

    override fun onToggleTranslationReply(replyId: String) = feedHelper.onToggleTranslationReply(replyId)

    override fun onSettingsClick() = feedHelper.onSettingsClick()

    override fun onLiked(likeId: String, likeCollection: String) = feedHelper.onLiked(likeId, likeCollection)

    override fun onUnlike(likeId: String, likeCollection: String) = feedHelper.onUnlike(likeId, likeCollection)

    override fun onFeedItemCommentCountUpdate(feedItemId: String, commentCount: Int) =
        feedHelper.onFeedItemCommentCountUpdate(feedItemId, commentCount)

    override fun onPostPublished(postId: String) = feedHelper.onPostPublished(postId)

    override fun onOpenPostActions(postId: String) = feedHelper.onOpenPostActions(postId)

    override fun onPostReport(postId: String) = feedHelper.onPostReport(postId)

    override fun onPostBlock(postId: String) = feedHelper.onPostBlock(postId)

    override fun onPostPinStateToggle(postId: String, confirmed: Boolean) =
        feedHelper.onPostPinStateToggle(postId, confirmed)

    override fun onCancelPinConfirmation() = feedHelper.onCancelPinConfirmation()

    override fun onClosePostActions() = feedHelper.onClosePostActions()

    override fun onBannerDismiss() = feedHelper.onBannerDismiss()

    override fun onPinnedPostsFooterClick() = feedHelper.onPinnedPostsFooterClick()
}
