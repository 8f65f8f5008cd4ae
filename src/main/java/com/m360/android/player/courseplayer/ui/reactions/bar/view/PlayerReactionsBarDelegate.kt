/*
 * Connects the reactions bar's presenter output to a PlayerReactionsBar view and a
 * DialogFragmentHost. UI models decide whether the bar is hidden or filled with content.
 * Navigation calls open the comment dialog or the reaction summary dialog through the host. The
 * click listener is attached once at construction, so user taps go straight to it and never pass
 * through this delegate.
 */
package com.m360.android.player.courseplayer.ui.reactions.bar.view

import android.view.View
import android.widget.Toast

import com.m360.android.core.courseelement.core.entity.CourseElementType
import com.m360.android.core.reactions.core.entity.ReactionType
import com.m360.android.core.reactions.core.entity.Reactions
import com.m360.android.player.reactions.bar.ui.view.DialogFragmentHost
import com.m360.android.design.reactions.PlayerReactionsUiModel
import com.m360.android.player.courseplayer.ui.reactions.bar.ReactionsBarContract
import com.m360.android.player.courseplayer.ui.reactions.comment.view.ReactionCommentDialog
import com.m360.android.player.courseplayer.ui.reactions.summary.summary.view.ReactionSummaryDialogFragment

/**
 * One object plays both the View and the Navigator role, so a single instance can be handed to the
 * presenter for both.
 */
class PlayerReactionsBarDelegate(
    listener: PlayerReactionsBar.OnReactionClickListener,
    private val dialogFragmentHost: DialogFragmentHost,
    private val reactionsView: PlayerReactionsBar,
) : ReactionsBarContract.View,
    ReactionsBarContract.Navigator
{

    init {
        // The listener is bound in init, so clicks are routed before any UI model arrives.
        reactionsView.setOnReactionClickListener(listener)
    }

    override fun setUiModel(uiModel: ReactionsBarContract.UiModel) {
        // Failed and Disabled both end with the bar GONE, which also frees its layout space. Only
        // Content makes it visible.
        when (uiModel) {
            is ReactionsBarContract.UiModel.Failed -> showError()
            is ReactionsBarContract.UiModel.Disabled -> reactionsView.visibility = View.GONE
            is ReactionsBarContract.UiModel.Content -> showReactions(uiModel)
        }
    }

    private fun showError() {
        reactionsView.visibility = View.GONE
    }

    private fun showReactions(uiModel: ReactionsBarContract.UiModel.Content) {
        // Visibility is set again here because an earlier Failed or Disabled model may have hidden
        // the bar.
        reactionsView.visibility = View.VISIBLE
        reactionsView.setUiModel(uiModel.content)
    }

    override fun showErrorToast(messageId: Int) {
        // The bar's own context is used to show the toast. messageId is treated as a string
        // resource id.
        Toast.makeText(reactionsView.context, messageId, Toast.LENGTH_SHORT).show()
    }

    override fun animateReactedUsers(reactionType: PlayerReactionsUiModel.ReactionViewType) {
        reactionsView.triggerUserAnimation(reactionType)
    }

    override fun askForComment(elementId: String, reactionType: ReactionType) {
        // The comment dialog is built from the element id and reaction type passed in here.
        dialogFragmentHost.show(ReactionCommentDialog.newInstance(elementId, reactionType))
    }

    override fun routeToReactionSummary(userId: String, elementId: String, elementType: CourseElementType, reactions: Reactions) {
        // The reactions the caller already holds are handed to the dialog together with the user
        // and element identifiers.
        dialogFragmentHost.show(ReactionSummaryDialogFragment.newInstanceWithLoadedReactions(
            userId = userId,
            courseElementType = elementType,
            elementId = elementId,
            reactions = reactions
        ))
    }
}
