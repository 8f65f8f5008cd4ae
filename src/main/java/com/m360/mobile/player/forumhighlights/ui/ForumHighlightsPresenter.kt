/*
 * Drives a forum highlights panel. start stores the course element context and fetches highlighted
 * posts, publishing Loading and then Content, Disabled or Error through a state flow. The post ids
 * and author ids from the last successful fetch are kept in parallel lists, so UI callbacks that
 * pass only a row index can turn it into navigation events or like and unlike requests. A like or
 * unlike changes the Content model locally, and only after the server call succeeds. start must
 * run before any callback that reads the lateinit fields, and refresh does nothing until then.
 */
package com.m360.mobile.player.forumhighlights.ui

import com.m360.mobile.achievements.core.entity.Achievement
import com.m360.mobile.achievements.core.interactor.UpdateAchievementInteractor
import com.m360.mobile.course.core.entity.CourseElementType
import com.m360.mobile.course.core.entity.ICourse
import com.m360.mobile.course.core.entity.ICourseElement
import com.m360.mobile.design.forumhighlights.ForumHighlightsUiModel
import com.m360.mobile.forum.analytics.ForumAnalytics
import com.m360.mobile.id.Id
import com.m360.mobile.player.courseplayer.core.interactor.GetForumHighlightsInteractor
import com.m360.mobile.player.forumhighlights.navigation.ForumHighlightsNavigation
import com.m360.mobile.reactions.core.interactor.LikeInteractor
import com.m360.mobile.reactions.core.interactor.UnlikeInteractor
import com.m360.mobile.util.coroutines.KmpFlow
import com.m360.mobile.util.coroutines.KmpStateFlow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * Implements CoroutineScope by delegating to uiScope, so every launch below runs in that scope and
 * is cancelled with it.
 */
class ForumHighlightsPresenter(
    uiScope: CoroutineScope,
    private val getHighlights: GetForumHighlightsInteractor,
    private val mapper: ForumHighlightsUiModelMapper,
    private val likeInteractor: LikeInteractor,
    private val unlikeInteractor: UnlikeInteractor,
    private val updateAchievement: UpdateAchievementInteractor,
    private val analytics: ForumAnalytics,
) : CoroutineScope by uiScope {

    private val _uiModel =
        MutableStateFlow<ForumHighlightsUiModel>(ForumHighlightsUiModel.Loading)
    val uiModel: StateFlow<ForumHighlightsUiModel> = KmpStateFlow(_uiModel)

    /**
     * Has no replay or buffer, so an event emitted while nothing collects is dropped rather than
     * queued.
     */
    private val _navigation =
        MutableSharedFlow<ForumHighlightsNavigation>()
    val navigation: KmpFlow<ForumHighlightsNavigation> = KmpFlow(_navigation)

    private lateinit var elementId: Id<ICourseElement>
    private lateinit var elementType: CourseElementType
    private lateinit var courseId: String
    private var isSocialEnabledByAttemptMode: Boolean = false

    /**
     * Lets refresh skip fetching when start has not yet set all three lateinit fields.
     */
    private val isInitialized get() = ::elementId.isInitialized && ::courseId.isInitialized && ::elementType.isInitialized

    /**
     * Null until the first successful fetch, so index callbacks return silently before then.
     * likeSelected reads this list with the same index as the model's messages list.
     */
    private var highlightedCommentIds: List<String>? = null
    private var highlightedCommentAuthorsIds: List<String>? = null

    fun start(
        courseId: Id<ICourse>,
        elementId: Id<ICourseElement>,
        elementType: CourseElementType,
        isSocialEnabledByAttemptMode: Boolean,
    ) {
        this.elementId = elementId
        this.elementType = elementType
        this.courseId = courseId.raw
        this.isSocialEnabledByAttemptMode = isSocialEnabledByAttemptMode

        fetchHighlights()
    }

    fun refresh() {
        if (isInitialized) {
            fetchHighlights()
        }
    }

    /**
     * Reads the lateinit elementId and elementType, so it requires start to have run first.
     */
    fun seeMoreCommentsClicked() {
        launch {
            _navigation.emit(ForumHighlightsNavigation.ShowComments(elementId, elementType))
        }
    }

    fun authorSelected(index: Int) {
        // If no fetch has succeeded yet or the index is out of range, this returns without
        // navigating.
        val commentId = highlightedCommentAuthorsIds?.getOrNull(index) ?: return
        launch {
            _navigation.emit(ForumHighlightsNavigation.ShowUser(commentId))
        }
    }

    fun replySelected(index: Int) {
        val commentId = highlightedCommentIds?.getOrNull(index) ?: return
        launch {
            _navigation.emit(ForumHighlightsNavigation.ShowComments(elementId, elementType, commentId))
        }
    }

    fun likeSelected(index: Int) {
        val uiModel = uiModel.value
        // Likes are handled only while Content is shown. An index missing from either the messages
        // or the id list is ignored.
        if (uiModel is ForumHighlightsUiModel.Content) {
            val message = uiModel.messages.getOrNull(index) ?: return
            val commentId = highlightedCommentIds?.getOrNull(index) ?: return
            if (message.liked) onUnlike(index, uiModel, commentId)
            else onLike(index, uiModel, commentId)
        }
    }

    private fun onLike(
        index: Int,
        model: ForumHighlightsUiModel.Content,
        commentId: String,
    ) {
        analytics.onLike()
        launch {
            val response = likeInteractor.execute(LikeInteractor.Request("posts", commentId))
            // Failure leaves the model unchanged, and no error state is shown.
            when (response) {
                is LikeInteractor.Response.Success -> onLikeChanged(index, model, true)
                is LikeInteractor.Response.Failure -> Unit
            }
        }
    }

    private fun onUnlike(
        index: Int,
        model: ForumHighlightsUiModel.Content,
        commentId: String,
    ) {
        launch {
            val response = unlikeInteractor.execute(UnlikeInteractor.Request("posts", commentId))
            when (response) {
                is UnlikeInteractor.Response.Success -> onLikeChanged(index, model, false)
                is UnlikeInteractor.Response.Failure -> Unit
            }
        }
    }

    private suspend fun onLikeChanged(
        index: Int,
        model: ForumHighlightsUiModel.Content,
        isLiked: Boolean,
    ) {
        // The achievement update is awaited first, so the like count changes on screen only after
        // it returns.
        updateAchievement.execute(UpdateAchievementInteractor.Request(Achievement.Type.REACTIONS_GIVEN))
        updateLike(model, index, isLiked)
    }

    /**
     * Writes a copy of the model captured at tap time, which replaces whatever _uiModel holds now.
     * For example, likeCount 3 with isLiked false becomes 2, and unliked.
     */
    private fun updateLike(model: ForumHighlightsUiModel.Content, index: Int, isLiked: Boolean) {
        val newMessages = model.messages.toMutableList().apply {
            this[index] = this[index].copy(
                liked = isLiked,
                likeCount = this[index].likeCount + if (isLiked) 1 else -1
            )
        }
        _uiModel.value = model.copy(messages = newMessages)
    }

    private fun fetchHighlights() {
        launch {
            // Resetting to Loading makes each refresh show the loading state again.
            _uiModel.value = ForumHighlightsUiModel.Loading
            val response = getHighlights.getHighlights(getGetForumHighlightsRequest())
            _uiModel.value = when (response) {
                is GetForumHighlightsInteractor.Response.Success -> {
                    // The id lists are replaced only on success. On Disabled or Failure the
                    // previous lists stay in place.
                    highlightedCommentIds = response.posts.map { it.id.raw }
                    highlightedCommentAuthorsIds = response.posts.map { it.authorId.raw }
                    mapper.map(response)
                }

                is GetForumHighlightsInteractor.Response.Disabled -> ForumHighlightsUiModel.Disabled
                is GetForumHighlightsInteractor.Response.Failure -> ForumHighlightsUiModel.Error
            }
        }
    }

    /**
     * Builds the request from the fields stored by start, with courseId already reduced to its raw
     * string.
     */
    private fun getGetForumHighlightsRequest(): GetForumHighlightsInteractor.Request {
        return GetForumHighlightsInteractor.Request(
            elementId,
            elementType,
            courseId,
            isSocialEnabledByAttemptMode
        )
    }
}
