/*
 * Drives a user profile screen by merging the user, the achievements summary, a banner message and
 * a feed into one state flow. start stores the user id and begins copying the feed helper's model
 * into that state. It then loads the user; once that answers, it requests achievements and, for a
 * successfully loaded user who is not blocked, starts that user's feed. Each result is written
 * with an update that copies only its own fields, so results arriving in any order do not erase
 * one another. start must run before any member that reads the lateinit userId.
 */
package com.m360.mobile.profile.ui.userprofile.presenter

import com.m360.mobile.achievements.core.interactor.GetAchievementsSummaryInteractor
import com.m360.mobile.analytics.core.boundary.AnalyticsManager
import com.m360.mobile.feed.core.entity.FeedSource
import com.m360.mobile.feed.core.interactor.BlockedIdsInteractor
import com.m360.mobile.feed.ui.FeedPresenter
import com.m360.mobile.feed.ui.presenter.FeedPresenterHelper
import com.m360.mobile.id.Id
import com.m360.mobile.media.core.entity.IMedia
import com.m360.mobile.navigation.Navigation
import com.m360.mobile.profile.core.interactor.LoadUserProfileInteractor
import com.m360.mobile.profile.ui.userprofile.model.UserProfileUiModel
import com.m360.mobile.user.core.entity.IUser
import com.m360.mobile.util.coroutines.KmpFlow
import com.m360.mobile.util.coroutines.KmpStateFlow

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

class UserProfilePresenter(
    private val uiScope: CoroutineScope,
    private val detailedUserLoader: LoadUserProfileInteractor,
    private val getAchievements: GetAchievementsSummaryInteractor,
    private val analytics: AnalyticsManager,
    private val blockedIdsInteractor: BlockedIdsInteractor,
    private val uiModelMapper: UserProfileUiModelMapper,
) : KoinComponent,
    FeedPresenter {
    /**
     * Set only by start; reading it before start throws UninitializedPropertyAccessException.
     */
    private lateinit var userId: Id<IUser>

    /**
     * Resolved through Koin with uiScope as its parameter. navigation below reads it during
     * construction, so it is created together with the presenter.
     */
    private val feedHelper: FeedPresenterHelper by inject { parametersOf(uiScope) }

    /**
     * Begins as the mapper's loading model; every later change goes through update on this flow.
     */
    private val _uiModel: MutableStateFlow<UserProfileUiModel> = MutableStateFlow(uiModelMapper.getLoadingUiModel())
    val uiModel: KmpStateFlow<UserProfileUiModel> = KmpStateFlow(_uiModel)
    val navigation: KmpFlow<Navigation> = feedHelper.navigation

    fun start(userId: Id<IUser>) {
        this.userId = userId
        // Collection is launched before loading, so the feed model is already being copied when
        // feedHelper.start runs in the loadUser callback.
        launchFeedUiModelCollection()
        loadUserAndAchievementsAndFeed()

        with(analytics) {
            logEvent(analytics.createChangeAppEvent("profile"))
        }
    }

    private fun launchFeedUiModelCollection(): Job =
        uiScope.launch {
            // Each feed emission replaces only feedUiModel, leaving user, achievement and banner
            // fields as they are.
            feedHelper.uiModel.collect { feed ->
                _uiModel.update { it.copy(feedUiModel = feed) }
            }
        }

    /**
     * Achievements are requested after any user response, success or not. The feed starts only on
     * Success with isBlocked false, so a failed or blocked user gets no feed.
     */
    private fun loadUserAndAchievementsAndFeed() =
        loadUser { response ->
            uiScope.launch { loadAchievements() }
            // The feed is only shown for users that are not blocked
            if (response is LoadUserProfileInteractor.Response.Success && !response.isBlocked) {
                feedHelper.start(FeedSource.User(userId))
            }
        }

    private suspend fun loadAchievements() {
        val response = getAchievements.execute(GetAchievementsSummaryInteractor.Request(userId.raw))
        when (response) {
            is GetAchievementsSummaryInteractor.Response.Success ->
                _uiModel.update {
                    it.copy(achievements = uiModelMapper.mapAchievements(response))
                }
            is GetAchievementsSummaryInteractor.Response.Failure -> {
                _uiModel.update {
                    it.copy(achievements = uiModelMapper.mapAchievementsError(response.error))
                }
            }
        }
    }

    /**
     * Reruns the whole sequence, so a retry also reloads the user and calls feedHelper.start again
     * when the user loads unblocked.
     */
    fun onAchievementsRetry() {
        loadUserAndAchievementsAndFeed()
    }

    /**
     * Logs the report with the raw user id and sets a banner, which stays until
     * onBannerMessageDisplayed clears it.
     */
    fun reportProfile() {
        analytics.logEvent(
            "Mobile - User report",
            mapOf("userId" to userId.raw),
        )
        _uiModel.update { it.copy(bannerMessage = uiModelMapper.getReportedMessage()) }
    }

    fun blockProfile() {
        // The insert finishes before loadUser is called, but loadUser launches its own job, so the
        // feed refresh can run before the reloaded user arrives.
        uiScope.launch {
            blockedIdsInteractor.execute(BlockedIdsInteractor.Request.Insert(userId.raw))
            loadUser()
            feedHelper.onFeedRefresh()
        }
    }

    override fun onFeedRefresh() {
        loadUser()

        // loadUser does not wait, so this reads the header from before the reload above. With no
        // header yet, the helper is started instead of refreshed.
        if (_uiModel.value.userHeader == null) {
            feedHelper.start(FeedSource.User(userId = userId))
        } else {
            feedHelper.onFeedRefresh()
        }
    }

    /**
     * onResponse defaults to doing nothing and runs after the state update for every response. A
     * response that is neither Success nor Failure leaves the state unchanged and is still passed
     * on.
     */
    private fun loadUser(
        onResponse: (LoadUserProfileInteractor.Response) -> Unit = {},
    ): Job =
        uiScope.launch {
            val response =
                detailedUserLoader.load(
                    LoadUserProfileInteractor.Request(userId),
                )
            if (response is LoadUserProfileInteractor.Response.Success) {
                _uiModel.update { state -> uiModelMapper.updateOnUserLoaded(state, response) }
            } else if (response is LoadUserProfileInteractor.Response.Failure) {
                _uiModel.update { state -> uiModelMapper.updateOnUserError(state, response.error) }
            }
            onResponse(response)
        }

    /**
     * Clearing the message keeps the same banner from being shown again on the next emission.
     */
    fun onBannerMessageDisplayed() {
        _uiModel.update { it.copy(bannerMessage = null) }
    }

    /**
     * This and every override below pass the call to the feed helper unchanged.
     */
    override fun onEndOfFeedReached() = feedHelper.onEndOfFeedReached()

    override fun onShowMedia(mediaId: Id<IMedia>) = feedHelper.onShowMedia(mediaId)

    override fun onLiked(
        likeId: String,
        likeCollection: String,
    ) = feedHelper.onLiked(likeId, likeCollection)

    override fun onUnlike(
        likeId: String,
        likeCollection: String,
    ) = feedHelper.onUnlike(likeId, likeCollection)

    override fun onFeedItemCommentCountUpdate(
        feedItemId: String,
        commentCount: Int,
    ) = feedHelper.onFeedItemCommentCountUpdate(feedItemId, commentCount)

    override fun onPostPublished(postId: String) = feedHelper.onPostPublished(postId)

    override fun onOpenPostActions(postId: String) = feedHelper.onOpenPostActions(postId)

    override fun onPostReport(postId: String) = feedHelper.onPostReport(postId)

    override fun onPostBlock(postId: String) = feedHelper.onPostBlock(postId)

    override fun onPostPinStateToggle(
        postId: String,
        confirmed: Boolean,
    ) = feedHelper.onPostPinStateToggle(postId, confirmed)

    override fun onCancelPinConfirmation() = feedHelper.onCancelPinConfirmation()

    override fun onClosePostActions() = feedHelper.onClosePostActions()

    override fun onBannerDismiss() = feedHelper.onBannerDismiss()

    override fun onPinnedPostsFooterClick() = feedHelper.onPinnedPostsFooterClick()

    override fun onToggleTranslationPost(postId: String) = feedHelper.onToggleTranslationPost(postId)

    override fun onToggleTranslationReply(replyId: String) = feedHelper.onToggleTranslationReply(replyId)

    override fun onSettingsClick() = feedHelper.onSettingsClick()
}
