/*
 * Loads and shows the forum highlights for one course element, and handles taps on them. A start
 * method records which element and post collection to query, then fetchHighlights launches on the
 * UI scope, shows Loading, calls the highlights interactor and turns the response into Content,
 * Disabled or Error. Each assignment to uiModel is pushed to the view by its setter. On success
 * the comment ids and author ids are cached in response order, so author, reply and like taps
 * resolve by position. A like tap toggles through the like interactor and, on success, records an
 * achievement and updates one message.
 */
package com.m360.android.player.correction.forumhighlights.ui.presenter

import com.m360.android.core.amplitude.model.LikeOrigin
import com.m360.android.design.forumhighlights.ForumHighlightUiModel
import com.m360.android.design.forumhighlights.ForumHighlightsUiModel
import com.m360.android.forum.core.interactor.LikeForumInteractor
import com.m360.android.forum.data.api.entity.ApiPostCollectionType
import com.m360.android.player.correction.forumhighlights.ui.ForumHighlightsContract
import com.m360.android.player.courseelements.core.entity.CourseElementEntity
import com.m360.android.player.courseplayer.core.interactor.GetForumHighlightsInteractor
import com.m360.mobile.achievements.core.entity.Achievement
import com.m360.mobile.achievements.core.interactor.UpdateAchievementInteractor
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class ForumHighlightsPresenter @Inject constructor(
	uiScope: CoroutineScope,
	private val view: ForumHighlightsContract.View,
	private val getHighlights: GetForumHighlightsInteractor,
	private val mapper: ForumHighlightsUiModelMapper,
	private val likeForumInteractor: LikeForumInteractor,
	private val updateAchievement: UpdateAchievementInteractor,
	private val navigator: ForumHighlightsContract.Navigator,
) : ForumHighlightsContract.Presenter, CoroutineScope by uiScope {

	/**
	 * elementId and collectionType are lateinit, so a start method must run before refresh,
	 * seeMoreCommentsClicked or replySelected, or reading them throws
	 * UninitializedPropertyAccessException.
	 */
	private lateinit var elementId: String
	/**
	 * Stays null after startWithAttempt, and is passed as null into the highlights request.
	 */
	private var elementType: CourseElementEntity.Type? = null
	private var courseId: String? = null
	private lateinit var collectionType: ApiPostCollectionType
	/**
	 * Stays null until the first successful fetch; lookups use getOrNull, so a tap before loading
	 * or with an out-of-range index does nothing.
	 */
	private var highlightedCommentIds: List<String>? = null
	private var highlightedCommentAuthorsIds: List<String>? = null
	/**
	 * Only assignments reach the view, so the initial Loading value is never sent by this setter.
	 */
	private var uiModel: ForumHighlightsUiModel = ForumHighlightsUiModel.Loading
		set(value) {
			field = value
			view.setUiModel(value)
		}

	override fun startWithAttempt(courseElementId: String, collectionType: ApiPostCollectionType) {
		this.elementId = courseElementId
		this.collectionType = collectionType
		fetchHighlights()
	}

	override fun startWithoutAttempt(
		courseId: String,
		elementId: String,
		elementType: CourseElementEntity.Type,
		collectionType: ApiPostCollectionType,
	) {
		this.elementId = elementId
		this.elementType = elementType
		this.courseId = courseId
		this.collectionType = collectionType
		fetchHighlights()
	}

	override fun refresh() {
		fetchHighlights()
	}

	override fun seeMoreCommentsClicked() {
		navigator.showComments(elementId, collectionType)
	}

	override fun authorSelected(index: Int) {
		highlightedCommentAuthorsIds?.getOrNull(index)?.let(navigator::showUser)
	}

	override fun replySelected(index: Int) {
		highlightedCommentIds?.getOrNull(index)?.let { highlightId ->
			navigator.showComments(elementId, collectionType, highlightId)
		}
	}

	override fun likeSelected(index: Int) {
		// Taps are ignored unless content is shown; the message's current liked flag decides
		// between like and unlike.
		val model = uiModel as? ForumHighlightsUiModel.Content ?: return
		val message = model.messages.getOrNull(index) ?: return
		highlightedCommentIds?.getOrNull(index)?.let(::buildLikeRequest)?.let { request ->
			launch {
				val response = if (!message.liked) {
					likeForumInteractor.like(request)
				} else {
					likeForumInteractor.unlike(request)
				}
				if (response is LikeForumInteractor.Response.Success) {
					// The update is built from the model captured at tap time, not from whatever
					// uiModel holds when the response arrives.
					onLikeChanged(index, model, response.isLiked)
				}
			}
		}
	}

	private fun buildLikeRequest(it: String) = LikeForumInteractor.Request(
		LikeForumInteractor.Type.COMMENT,
		it,
		LikeOrigin.FORUM,
	)

	suspend fun onLikeChanged(
		index: Int,
		model: ForumHighlightsUiModel.Content,
		isLiked: Boolean,
	) {
		updateAchievement.execute(UpdateAchievementInteractor.Request(Achievement.Type.REACTIONS_GIVEN))
		updateLike(model, index, isLiked)
	}

	private fun updateLike(
		model: ForumHighlightsUiModel.Content,
		index: Int,
		isLiked: Boolean,
	) {
		val updatedMessages = model.messages.toMutableList()
		// The count is adjusted locally instead of refetched: with likeCount 3, isLiked true gives
		// 4 and false gives 2.
		var likes = updatedMessages[index].likeCount
		likes = if (isLiked) {
			likes + 1
		} else {
			likes - 1
		}
		updatedMessages[index] = updatedMessages[index].copy(
			liked = isLiked,
			likeCount = likes,
		)
		uiModel = model.copy(
			messages = updatedMessages,
		)
	}

	private fun fetchHighlights() {
		launch {
			// Set on every fetch, refresh included, so the view shows Loading before each result.
			uiModel = ForumHighlightsUiModel.Loading

			val request = GetForumHighlightsInteractor.Request(
				postCollectionType = collectionType,
				elementId = elementId,
				elementType = elementType,
				courseId = courseId,
			)
			val response = getHighlights.getHighlights(request)
			uiModel = when (response) {
				is GetForumHighlightsInteractor.Response.Success -> {
					// These lists are only replaced on Success; after Disabled or Failure the
					// previous ids remain.
					highlightedCommentIds = response.comments.map { it.id }
					highlightedCommentAuthorsIds = response.comments.map { it.author.id }
					mapper.map(response.comments)
				}

				is GetForumHighlightsInteractor.Response.Disabled -> {
					ForumHighlightsUiModel.Disabled
				}

				is GetForumHighlightsInteractor.Response.Failure -> {
					ForumHighlightsUiModel.Error
				}
			}
		}
	}
}
