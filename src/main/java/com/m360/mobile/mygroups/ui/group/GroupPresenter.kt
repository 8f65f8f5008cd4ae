/*
 * Drives a group screen by loading the group through LoadGroupInteractor, mapping it to a
 * GroupUiModel and merging in the feed state from an injected FeedPresenterHelper. start must run
 * first, because it sets groupId and subscribes to the helper's ui model and navigation flows
 * before the first load. The state moves from Loading to Content or Error, and the feed is started
 * only after a successful load. Later feed updates are copied into the Content model, and feed
 * interactions are passed straight to the helper.
 */
package com.m360.mobile.mygroups.ui.group

import com.m360.mobile.feed.core.entity.FeedSource
import com.m360.mobile.feed.ui.FeedPresenter
import com.m360.mobile.feed.ui.model.FeedUiModel
import com.m360.mobile.feed.ui.presenter.FeedPresenterHelper
import com.m360.mobile.group.core.entity.Group
import com.m360.mobile.id.Id
import com.m360.mobile.id.toId
import com.m360.mobile.media.core.entity.IMedia
import com.m360.mobile.mygroups.core.interactor.HideGroupMessageInteractor
import com.m360.mobile.mygroups.core.interactor.LoadGroupInteractor
import com.m360.mobile.mygroups.ui.group.model.GroupUiModel
import com.m360.mobile.navigation.GroupNavigation
import com.m360.mobile.navigation.Navigation
import com.m360.mobile.util.coroutines.KmpFlow
import com.m360.mobile.util.coroutines.KmpStateFlow
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

class GroupPresenter(
    uiScope: CoroutineScope,
    private val uiModelMapper: GroupUiModelMapper,
    private val groupLoader: LoadGroupInteractor,
    private val groupMessageHider: HideGroupMessageInteractor,
) : CoroutineScope by uiScope,
    KoinComponent,
    FeedPresenter {
    /**
     * Set only by start; any method that reads it before start throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var groupId: String

    private val _uiModel: MutableStateFlow<GroupUiModel> =
        MutableStateFlow(GroupUiModel.Loading)
    val uiModel: KmpStateFlow<GroupUiModel> = KmpStateFlow(_uiModel)

    private val _navigation = MutableSharedFlow<Navigation>()
    val navigation: KmpFlow<Navigation> = KmpFlow(_navigation)

    /**
     * Koin injects this lazily with the same uiScope, so the helper's coroutines live as long as
     * this presenter's scope.
     */
    private val feedHelper: FeedPresenterHelper by inject { parametersOf(uiScope) }

    fun start(groupId: String) {
        this.groupId = groupId

        feedHelper.uiModel
            .onEach(::setFeedUiModel)
            .launchIn(this)
        // The helper's navigation events are re-emitted on this presenter's own navigation flow,
        // so the UI collects from a single flow.
        feedHelper.navigation
            .onEach(_navigation::emit)
            .launchIn(this)
        loadContent(false)
    }

    fun onRetry() {
        loadContent(true)
    }

    private fun loadContent(forceRefresh: Boolean) {
        // The state is reset to Loading before the coroutine starts, so a retry from Error shows
        // loading at once.
        _uiModel.update { GroupUiModel.Loading }
        launch {
            when (loadGroup(forceRefresh)) {
                // The feed is started only after the group loads; on failure the state is already
                // Error and nothing else runs.
                true -> feedHelper.start(FeedSource.Group(groupId.toId()))
                false -> Unit
            }
        }
    }

    private suspend fun loadGroup(forceRefresh: Boolean): Boolean {
        // start passes false and accepts cached data up to 7 days old, while onRetry passes true
        // and Duration.ZERO, which asks for fresh data.
        val cacheDuration = if (forceRefresh) Duration.ZERO else 7.toDuration(DurationUnit.DAYS)
        val request = LoadGroupInteractor.Request(
            groupId = groupId,
            freshness = cacheDuration,
        )
        // Any response that is not Success is treated as a failure and returns false.
        return when (val loadGroupResponse = groupLoader.load(request)) {
            is LoadGroupInteractor.Response.Success -> {
                _uiModel.update {
                    // The mapper gets the feed's current value, so feed state emitted before the
                    // group loaded still appears in the content.
                    uiModelMapper.map(loadGroupResponse, feedHelper.uiModel.value)
                }
                true
            }

            else -> {
                _uiModel.update {
                    GroupUiModel.Error
                }
                false
            }
        }
    }

    /**
     * This only applies while the state is Content; during Loading or Error the feed model is
     * ignored.
     */
    private fun setFeedUiModel(feedUiModel: FeedUiModel) {
        (_uiModel.value as? GroupUiModel.Content)?.let { contentUiModel ->
            _uiModel.update {
                contentUiModel.copy(feedUiModel = feedUiModel)
            }
        }
    }

    fun onGroupMessageHidden() {
        // Precondition: the state must be Content or this cast throws. The snapshot is taken
        // outside update, so the new value is built from it.
        val uiModel = _uiModel.value as GroupUiModel.Content
        _uiModel.update {
            // This clears the welcome message in local state only; nothing is persisted here.
            uiModel.copy(group = uiModel.group.copy(welcomeMessage = emptyList()))
        }
    }

    fun onGroupMessagePermanentlyHidden() {
        onGroupMessageHidden()

        // A GlobalScope coroutine is not cancelled when uiScope is, so the hide request is not
        // tied to the screen's lifetime.
        GlobalScope.launch {
            groupMessageHider.hide(HideGroupMessageInteractor.Request(groupId))
        }
    }

    /**
     * A refresh always bypasses the cache. On success it replaces only the group part and keeps
     * the feed, then refreshes the feed; on Failure the whole screen switches to Error.
     */
    override fun onFeedRefresh() {
        launch {
            val request = LoadGroupInteractor.Request(
                groupId = groupId,
                freshness = Duration.ZERO,
            )
            when (val response = groupLoader.load(request)) {
                is LoadGroupInteractor.Response.Success -> {
                    updateGroup(response.group, response.hideWelcomeMessage)
                    feedHelper.onFeedRefresh()
                }

                LoadGroupInteractor.Response.Failure -> {
                    _uiModel.update { GroupUiModel.Error }
                }
            }
        }
    }

    private fun updateGroup(group: Group, hideWelcomeMessage: Boolean) {
        // Same precondition as onGroupMessageHidden: the state must be Content when the refresh
        // response arrives.
        val uiModel = _uiModel.value as GroupUiModel.Content
        _uiModel.update {
            uiModel.copy(group = uiModelMapper.mapGroup(group, hideWelcomeMessage))
        }
    }

    fun onGroupMembersClicked() {
        launch {
            // emit on a MutableSharedFlow with no replay suspends for its collectors, so it runs
            // in a coroutine; with no collectors the event is dropped.
            _navigation.emit(GroupNavigation.Members(groupId))
        }
    }

    /**
     * This and the overrides below forward feed interactions to the helper, whose ui model updates
     * flow back through setFeedUiModel.
     */
    override fun onEndOfFeedReached() = feedHelper.onEndOfFeedReached()

    override fun onShowMedia(mediaId: Id<IMedia>) = feedHelper.onShowMedia(mediaId)

    override fun onLiked(likeId: String, likeCollection: String) {
        feedHelper.onLiked(likeId, likeCollection)
    }

    override fun onUnlike(likeId: String, likeCollection: String) {
        feedHelper.onUnlike(likeId, likeCollection)
    }

    override fun onFeedItemCommentCountUpdate(feedItemId: String, commentCount: Int) {
        feedHelper.onFeedItemCommentCountUpdate(feedItemId, commentCount)
    }

    override fun onPostPublished(postId: String) {
        feedHelper.onPostPublished(postId)
    }

    override fun onOpenPostActions(postId: String) {
        feedHelper.onOpenPostActions(postId)
    }

    override fun onPostReport(postId: String) {
        feedHelper.onPostReport(postId)
    }

    override fun onPostBlock(postId: String) {
        feedHelper.onPostBlock(postId)
    }

    override fun onPostPinStateToggle(postId: String, confirmed: Boolean) {
        feedHelper.onPostPinStateToggle(postId, confirmed)
    }

    override fun onCancelPinConfirmation() {
        feedHelper.onCancelPinConfirmation()
    }

    override fun onClosePostActions() {
        feedHelper.onClosePostActions()
    }

    override fun onBannerDismiss() {
        feedHelper.onBannerDismiss()
    }

    override fun onPinnedPostsFooterClick() {
        feedHelper.onPinnedPostsFooterClick()
    }

    override fun onToggleTranslationPost(postId: String) {
        feedHelper.onToggleTranslationPost(postId)
    }

    override fun onToggleTranslationReply(replyId: String) {
        feedHelper.onToggleTranslationReply(replyId)
    }

    override fun onSettingsClick() {
        feedHelper.onSettingsClick()
    }
}
