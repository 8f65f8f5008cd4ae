/*
 * Drives the comment screen. start stores the reaction's target, course and type, maps the type to
 * a Content model with an optional custom image, and shows it. onCommentValidated builds a
 * feedback request from those stored values plus the comment, runs it in a coroutine on the
 * injected scope, and turns the interactor's Success or Failure into the matching UiModel.
 */
package com.m360.mobile.reactions.ui.comment.presenter

import com.m360.mobile.reactions.core.entity.Reactions
import com.m360.mobile.reactions.core.interactor.SendFeedbackInteractor
import com.m360.mobile.reactions.ui.CustomReactionImageFactory
import com.m360.mobile.reactions.ui.comment.ReactionCommentContract
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class ReactionCommentPresenter(
    private val view: ReactionCommentContract.View,
    uiScope: CoroutineScope,
    private val sendFeedback: SendFeedbackInteractor,
    private val customReactionImageFactory: CustomReactionImageFactory,
) : ReactionCommentContract.Presenter, CoroutineScope by uiScope {

    /**
     * Only start sets these lateinit fields; calling onCommentValidated first makes the coroutine
     * throw UninitializedPropertyAccessException.
     */
    private lateinit var targetCollection: Reactions.TargetCollection
    private lateinit var targetId: String
    private lateinit var courseId: String
    private lateinit var reactionType: Reactions.Type

    override fun start(
        targetCollection: Reactions.TargetCollection,
        targetId: String,
        courseId: String,
        reactionType: Reactions.Type,
        customMediaId: String?,
    ) {
        this.targetCollection = targetCollection
        this.targetId = targetId
        this.courseId = courseId
        this.reactionType = reactionType

        view.setUiModel(
            ReactionCommentContract.UiModel.Content(
                type = toUiModel(reactionType),
                customImage = customReactionImageFactory.getReaction(customMediaId),
            ),
        )
    }

    override fun onCommentValidated(comment: String) {
        launch {
            // Arguments are positional, so their order must match the Request constructor:
            // reactionType comes before courseId here.
            val request = SendFeedbackInteractor.Request(
                targetCollection,
                targetId,
                reactionType,
                courseId,
                comment,
            )

            when (sendFeedback.execute(request)) {
                SendFeedbackInteractor.Response.Failure -> view.setUiModel(ReactionCommentContract.UiModel.Failure)
                SendFeedbackInteractor.Response.Success -> view.setUiModel(ReactionCommentContract.UiModel.Success)
            }
        }
    }

    /**
     * USEFUL, LIKE and LEARNED have no comment screen; passing one of them to start throws
     * IllegalStateException before any UiModel is set.
     */
    private fun toUiModel(type: Reactions.Type) = when (type) {
        Reactions.Type.USEFUL -> error("Should not happen")

        Reactions.Type.IRRELEVANT -> ReactionCommentContract.UiModel.Content.Type.IRRELEVANT
        Reactions.Type.CONFUSED -> ReactionCommentContract.UiModel.Content.Type.CONFUSED
        Reactions.Type.OUTDATED -> ReactionCommentContract.UiModel.Content.Type.OUTDATED
        Reactions.Type.LIKE, Reactions.Type.LEARNED -> error("Should not happen")
    }
}
