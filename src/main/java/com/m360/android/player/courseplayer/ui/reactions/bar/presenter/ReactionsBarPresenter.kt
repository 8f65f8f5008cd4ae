/*
 * Presents the reaction bar for one course element: it loads the element's reactions, maps them to
 * a UI model and toggles the user's reaction by posting or removing it. One of the two start
 * methods must run first, because it sets the element id that every later call reads. Each
 * successful post or removal updates the reactions-given achievement in a separate coroutine and
 * reloads the bar. A post also animates the reacted users and may ask for a comment, while any
 * failure only shows an error toast. The last load result is kept so that reaction details can
 * open a summary screen.
 */
package com.m360.android.player.courseplayer.ui.reactions.bar.presenter

import com.m360.android.core.reactions.core.entity.ReactionType
import com.m360.android.design.reactions.PlayerReactionsUiModel
import com.m360.android.player.R
import com.m360.android.player.courseelements.core.entity.CourseElementEntity
import com.m360.android.player.courseplayer.core.interactor.reactions.LoadPlayerElementReactionsInteractor
import com.m360.android.player.courseplayer.core.interactor.reactions.PostPlayerElementReactionInteractor
import com.m360.android.player.courseplayer.core.interactor.reactions.RemovePlayerElementReactionInteractor
import com.m360.android.player.courseplayer.ui.reactions.bar.ReactionsBarContract
import com.m360.mobile.achievements.core.entity.Achievement
import com.m360.mobile.achievements.core.interactor.UpdateAchievementInteractor
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Every launch here runs in the injected uiScope, which is delegated as this class's
 * CoroutineScope, so all work follows that scope's lifetime.
 */
class ReactionsBarPresenter @Inject constructor(
    private val view: ReactionsBarContract.View,
    private val navigator: ReactionsBarContract.Navigator,
    uiScope: CoroutineScope,
    private val loadReactions: LoadPlayerElementReactionsInteractor,
    private val postReaction: PostPlayerElementReactionInteractor,
    private val removeReaction: RemovePlayerElementReactionInteractor,
    private val updateAchievement: UpdateAchievementInteractor,
    private val uiModelMapper: PlayerReactionUiModelMapper
) : ReactionsBarContract.Presenter, CoroutineScope by uiScope {

    /**
     * Reading this before either start method has run throws UninitializedPropertyAccessException.
     */
    private lateinit var elementId: String
    /**
     * This and elementType stay null on the attempt path and are passed as null in the interactor
     * requests.
     */
    private var courseId: String? = null
    private var elementType: CourseElementEntity.Type? = null
    /**
     * Holds the last load result: null until the first load completes, and replaced on every
     * reload.
     */
    private var response: LoadPlayerElementReactionsInteractor.Response? = null

    override fun startWithAttempt(courseElementId: String) {
        elementId = courseElementId
        start()
    }

    override fun startWithoutAttempt(courseId: String, elementId: String, elementType: CourseElementEntity.Type) {
        this.elementId = elementId
        this.elementType = elementType
        this.courseId = courseId
        start()
    }

    private fun start() {
        launch {
            val request = LoadPlayerElementReactionsInteractor.Request(elementId, elementType, courseId)
            response = loadReactions.load(request)
            // Reads back the value assigned on the previous line, with no suspension point between
            // the two.
            view.setUiModel(uiModelMapper.map(response!!))
        }
    }

    override fun onReactionSelected(reaction: PlayerReactionsUiModel.ReactionViewType, wasSelected: Boolean) {
        launch {
            val entityType = reaction.toEntityType()
            // wasSelected means the user already had this reaction, so tapping it again removes
            // it; otherwise the reaction is posted.
            when {
                wasSelected -> removeReaction(elementId, entityType)
                else -> postReaction(elementId, entityType)
            }
        }
    }

    private suspend fun removeReaction(elementId: String, reactionType: ReactionType) {
        val request = RemovePlayerElementReactionInteractor.Request(elementId, reactionType, elementType)
        val response = removeReaction.remove(request)

        when (response) {
            RemovePlayerElementReactionInteractor.Response.Success -> onReactionRemoved()
            RemovePlayerElementReactionInteractor.Response.Failure -> view.showErrorToast(R.string.reaction_remove_failed)
        }
    }

    /**
     * The achievement update runs in its own coroutine, so the reload below starts without waiting
     * for it.
     */
    private fun onReactionRemoved() {
        launch {
            val achievementRequest =
                UpdateAchievementInteractor.Request(type = Achievement.Type.REACTIONS_GIVEN)
            updateAchievement.execute(achievementRequest)
        }
        start()
    }

    private suspend fun postReaction(elementId: String, reactionType: ReactionType) {
        val request = PostPlayerElementReactionInteractor.Request(elementId, reactionType, elementType, courseId)
        val response = postReaction.post(request)

        when (response) {
            PostPlayerElementReactionInteractor.Response.Success -> onReactionPosted(elementId, reactionType)
            PostPlayerElementReactionInteractor.Response.Failure -> view.showErrorToast(R.string.reaction_add_failed)
        }
    }

    private fun onReactionPosted(elementId: String, reactionType: ReactionType) {
        launch {
            val achievementRequest =
                UpdateAchievementInteractor.Request(type = Achievement.Type.REACTIONS_GIVEN)
            updateAchievement.execute(achievementRequest)
        }
        // The steps run in order: animate, reload, then the comment prompt. Because start() only
        // launches a coroutine, the prompt can appear before the reload finishes.
        view.animateReactedUsers(reactionType.toViewType())
        start()
        askForCommentIfNecessary(elementId, reactionType)
    }

    private fun askForCommentIfNecessary(elementId: String, reactionType: ReactionType) {
        // For example, LIKE or LEARNED skip the prompt, and any other type asks for a comment.
        val commentShouldBeAsked = reactionType !in listOf(ReactionType.LIKE, ReactionType.LEARNED)
        if (commentShouldBeAsked) {
            view.askForComment(elementId, reactionType)
        }
    }

    override fun onReactionDetails(reaction: PlayerReactionsUiModel.ReactionViewType) {
        // Returns without navigating if no load has finished yet or if the last load was not a
        // Success.
        val response = this.response as? LoadPlayerElementReactionsInteractor.Response.Success ?: return
        launch {
            navigator.routeToReactionSummary(response.loggedUserId, response.elementId, response.elementType, response.reactions)
        }
    }
}
