/*
 * Drives the reaction comment dialog. start stores the element id and emits Content, whose title
 * depends on the reaction type. onCommentValidated emits Loading, posts the comment through the
 * interactor, and then emits PostSuccess or Failed. All work is launched in the injected uiScope
 * through delegation, so cancelling that scope also cancels any pending post.
 */
package com.m360.android.player.courseplayer.ui.reactions.comment.presenter

import androidx.annotation.StringRes
import com.m360.android.core.reactions.core.entity.ReactionType
import com.m360.android.player.R
import com.m360.android.player.courseplayer.core.interactor.PostCommentOnPlayerElementInteractor
import com.m360.android.player.courseplayer.ui.reactions.bar.presenter.toViewType
import com.m360.android.player.courseplayer.ui.reactions.comment.ReactionCommentContract

import javax.inject.Inject

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class ReactionCommentPresenter @Inject constructor(
    private val view: ReactionCommentContract.View,
    uiScope: CoroutineScope,

    private val postComment: PostCommentOnPlayerElementInteractor
) : ReactionCommentContract.Presenter, CoroutineScope by uiScope {

    /**
     * This is set only by start. If onCommentValidated runs first, reading it inside the coroutine
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var elementId: String

    override fun start(elementId: String, reactionType: ReactionType) {
        this.elementId = elementId
        launch {
            view.setUiModel(
                ReactionCommentContract.UiModel.Content(
                    elementId = elementId,
                    reactionType = reactionType.toViewType(),
                    titleId = getCommentPopupTitle(reactionType),
                    descriptionId = R.string.reaction_comment_description
                )
            )
        }
    }

    @StringRes
    private fun getCommentPopupTitle(reactionType: ReactionType) = when(reactionType) {
        ReactionType.CONFUSED -> R.string.reaction_comment_title_confused
        ReactionType.OUTDATED -> R.string.reaction_comment_title_outdated
        else -> error("Should not happen")
    }

    override fun onCommentValidated(comment: String) {
        launch {
            // Loading is emitted before the suspending post, so the view shows the pending state
            // while the request runs.
            view.setUiModel(ReactionCommentContract.UiModel.Loading)

            // The comment text is sent unchanged, with no trimming or empty check here. The
            // interactor's response alone picks the final state.
            when(postComment.post(PostCommentOnPlayerElementInteractor.Request(elementId, comment))) {
                PostCommentOnPlayerElementInteractor.Response.Success -> view.setUiModel(
                    ReactionCommentContract.UiModel.PostSuccess(
                        titleId = R.string.reaction_comment_sent,
                        descriptionId = R.string.reaction_comment_thanks
                    )
                )
                PostCommentOnPlayerElementInteractor.Response.Failure -> view.setUiModel(ReactionCommentContract.UiModel.Failed)
            }
        }
    }
}
