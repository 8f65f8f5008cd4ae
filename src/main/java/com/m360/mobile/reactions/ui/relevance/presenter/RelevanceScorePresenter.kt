/*
 * Shows the useful and irrelevant reactions for one course and lets the logged-in user toggle
 * their own reaction. The public start stores the course and its flags, then launches a fetch
 * whose response becomes a Content, Disabled or Failed model for the view. A selection launches
 * either a delete or a post. On success it launches an achievement update and a fresh fetch, and a
 * posted irrelevant reaction also asks the view for a comment. Every coroutine runs in the
 * injected UI scope, and start must come before any selection because courseId is lateinit.
 */
package com.m360.mobile.reactions.ui.relevance.presenter

import com.m360.mobile.achievements.core.entity.Achievement
import com.m360.mobile.achievements.core.interactor.UpdateAchievementInteractor
import com.m360.mobile.course.core.entity.ICourse
import com.m360.mobile.id.Id
import com.m360.mobile.id.toId
import com.m360.mobile.reactions.core.entity.Reactions.TargetCollection
import com.m360.mobile.reactions.core.entity.Reactions.Type
import com.m360.mobile.reactions.core.entity.Reactions.User
import com.m360.mobile.reactions.core.interactor.DeleteReactionInteractor
import com.m360.mobile.reactions.core.interactor.GetReactionsInteractor
import com.m360.mobile.reactions.core.interactor.PostReactionInteractor
import com.m360.mobile.reactions.ui.CustomReactionImageFactory
import com.m360.mobile.reactions.ui.relevance.RelevanceScoreContract as Contract
import com.m360.mobile.user.ui.image.UserImageFactory
import com.m360.mobile.user.ui.image.UserPortrait
import com.m360.mobile.util.ui.Strings
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class RelevanceScorePresenter(
    private val view: Contract.View,
    uiScope: CoroutineScope,
    private val getReactions: GetReactionsInteractor,
    private val postReaction: PostReactionInteractor,
    private val deleteReaction: DeleteReactionInteractor,
    private val updateAchievement: UpdateAchievementInteractor,
    private val userImageFactory: UserImageFactory,
    private val customReactionImageFactory: CustomReactionImageFactory
) : Contract.Presenter, CoroutineScope by uiScope {

    /**
     * Reading this before the public start has run throws UninitializedPropertyAccessException, so
     * onReactionSelected depends on start having been called first.
     */
    private lateinit var courseId: Id<ICourse>
    private var isSocialEnabledByAttemptMode: Boolean = false
    private var pathSessionId: String? = null
    /**
     * Holds the last successful fetch so the comment prompt can pass the irrelevant media id. A
     * later Disabled or Failure response leaves the previous value in place.
     */
    private var reactionsResponse: GetReactionsInteractor.Response.Success? = null

    override fun start(
        courseId: Id<ICourse>,
        isSocialEnabledByAttemptMode: Boolean,
        pathSessionId: String?
    ) {
        this.courseId = courseId
        this.isSocialEnabledByAttemptMode = isSocialEnabledByAttemptMode
        this.pathSessionId = pathSessionId
        start()
    }

    /**
     * Each call launches a new coroutine without cancelling earlier ones. Overlapping reloads each
     * call setUiModel, in the order they finish.
     */
    private fun start() = launch {
        val request = GetReactionsInteractor.Request(
            targetCollection = TargetCollection.COURSE,
            targetId = courseId.raw,
            isSocialEnabledByAttemptMode = isSocialEnabledByAttemptMode
        )
        val model = when (val response = getReactions.execute(request)) {
            is GetReactionsInteractor.Response.Success -> {
                reactionsResponse = response
                response.toContentUiModel()
            }

            is GetReactionsInteractor.Response.Disabled -> Contract.UiModel.Disabled
            is GetReactionsInteractor.Response.Failure -> Contract.UiModel.Failed
        }
        view.setUiModel(model)
    }

    /**
     * Builds exactly two reactions in a fixed order, useful then irrelevant. A reaction is
     * selected when the logged-in user is among its users, and it shows only the first three
     * portraits, so five useful users yield three portraits. With null customReactions, a null
     * media id goes to the image factory.
     */
    private fun GetReactionsInteractor.Response.Success.toContentUiModel(): Contract.UiModel.Content {
        val usefulReaction = customReactionImageFactory.getReaction(customReactions?.usefulMediaId)
        val usefulIsSelected = reactions.usefulUsers.any { it.id == loggedUserId }
        val usefulUserPortraits = reactions.usefulUsers.take(3).toUserPortraits()
        val usefulReactionUiModel = Contract.UiModel.Content.Reaction(
            Contract.UiModel.Content.Reaction.Type.USEFUL,
            usefulReaction,
            usefulIsSelected,
            usefulUserPortraits
        )

        val irrelevantReaction =
            customReactionImageFactory.getReaction(customReactions?.irrelevantMediaId)
        val irrelevantIsSelected = reactions.irrelevantUsers.any { it.id == loggedUserId }
        val irrelevantUserPortraits = reactions.irrelevantUsers.take(3).toUserPortraits()
        val irrelevantReactionUiModel = Contract.UiModel.Content.Reaction(
            Contract.UiModel.Content.Reaction.Type.IRRELEVANT,
            irrelevantReaction,
            irrelevantIsSelected,
            irrelevantUserPortraits
        )

        return Contract.UiModel.Content(listOf(usefulReactionUiModel, irrelevantReactionUiModel))
    }

    private fun List<User>.toUserPortraits(): List<UserPortrait> {
        return map { userImageFactory.getPortrait(it.id.toId()) }
    }

    /**
     * Works as a toggle: an already selected reaction is deleted, and any other is posted.
     */
    override fun onReactionSelected(reaction: Type, wasSelected: Boolean) {
        launch {
            if (wasSelected) {
                removeReaction(courseId, reaction)
            } else {
                postReaction(courseId, reaction)
            }
        }
    }

    internal suspend fun removeReaction(
        courseId: Id<ICourse>,
        reactionType: Type
    ) {
        val request = DeleteReactionInteractor.Request(
            targetCollection = TargetCollection.COURSE,
            targetId = courseId.raw,
            reactionType = reactionType
        )
        // A failure only shows a toast; the screen is not reloaded, so the view keeps its previous
        // state.
        when (deleteReaction.execute(request)) {
            is DeleteReactionInteractor.Response.Success -> onReactionRemoved()
            is DeleteReactionInteractor.Response.Failure -> view.showErrorToast(
                message = Strings.get("reaction_remove_failed")
            )
        }
    }

    /**
     * The achievement update runs in its own coroutine, so the reload does not wait for it or
     * depend on its outcome.
     */
    private fun onReactionRemoved() {
        launch {
            updateAchievement.execute(UpdateAchievementInteractor.Request(Achievement.Type.REACTIONS_GIVEN))
        }
        start()
    }

    internal suspend fun postReaction(
        courseId: Id<ICourse>,
        reactionType: Type
    ) {
        // The course id serves both as the reaction target and as the course the reaction belongs
        // to.
        val request = PostReactionInteractor.Request(
            targetCollection = TargetCollection.COURSE,
            targetId = courseId.raw,
            reactionType = reactionType,
            courseId = courseId.raw,
            pathSessionId = pathSessionId
        )
        when (postReaction.execute(request)) {
            is PostReactionInteractor.Response.Success -> onReactionPosted(
                courseId,
                reactionType
            )

            is PostReactionInteractor.Response.Failure -> view.showErrorToast(
                message = Strings.get("reaction_add_failed")
            )
        }
    }

    private fun onReactionPosted(
        elementId: Id<ICourse>,
        reactionType: Type
    ) {
        launch {
            updateAchievement.execute(UpdateAchievementInteractor.Request(Achievement.Type.REACTIONS_GIVEN))
        }
        // start only launches the reload, so the comment prompt below reads reactionsResponse from
        // the earlier fetch, not from this refresh.
        start()
        askForCommentIfNecessary(elementId, reactionType)
    }

    private fun askForCommentIfNecessary(
        courseId: Id<ICourse>,
        reactionType: Type
    ) {
        // Only irrelevant reactions prompt for a comment. The media id is null if no fetch has
        // succeeded or the response had no custom reactions.
        if (reactionType == Type.IRRELEVANT) {
            val irrelevantReactionMediaId =
                reactionsResponse?.customReactions?.irrelevantMediaId
            view.askForComment(courseId, reactionType, irrelevantReactionMediaId)
        }
    }
}
