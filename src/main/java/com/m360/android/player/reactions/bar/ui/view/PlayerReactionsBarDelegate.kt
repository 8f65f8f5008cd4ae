/*
 * Drives the player's reactions bar view from presenter output. After init wires the listener, the
 * dialog host and the bar, setUiModel decides whether the bar is visible and what it shows.
 * handleNavigation turns navigation events into an animation, a toast, a comment dialog or a
 * summary dialog. Comment results go back through the same click listener that the bar uses.
 */
package com.m360.android.player.reactions.bar.ui.view

import android.view.View
import android.widget.Toast
import com.m360.android.design.reactions.PlayerReactionsBar
import com.m360.android.player.reactions.summary.ui.view.ReactionSummaryDialogFragment
import com.m360.android.reactions.ui.comment.view.ReactionCommentDialog
import com.m360.mobile.course.core.entity.CourseElementType
import com.m360.mobile.course.core.entity.ICourseElement
import com.m360.mobile.design.reactions.PlayerReactionsUiModel
import com.m360.mobile.id.Id
import com.m360.mobile.player.courseplayer.core.boundary.CoursePlayerRepository
import com.m360.mobile.player.reactions.bar.navigation.ReactionsBarNavigation
import com.m360.mobile.player.reactions.bar.ui.ReactionsBarUiModel
import com.m360.mobile.player.reactions.bar.ui.presenter.toViewType
import com.m360.mobile.reactions.core.entity.Reactions
import com.m360.mobile.util.ui.Strings

class PlayerReactionsBarDelegate(
    private val playerRepository: CoursePlayerRepository
) {
    /**
     * These are lateinit, so calling setUiModel or handleNavigation before init throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var listener: PlayerReactionsBar.OnReactionClickListener
    private lateinit var dialogFragmentHost: DialogFragmentHost
    private lateinit var reactionsView: PlayerReactionsBar

    fun init(
        listener: PlayerReactionsBar.OnReactionClickListener,
        dialogFragmentHost: DialogFragmentHost,
        reactionsView: PlayerReactionsBar
    ) {
        this.listener = listener
        this.dialogFragmentHost = dialogFragmentHost
        this.reactionsView = reactionsView
        // Reaction taps on the bar go straight to the listener, not through this delegate.
        reactionsView.setOnReactionClickListener(listener)
    }

    fun setUiModel(uiModel: ReactionsBarUiModel) {
        // Failed and Disabled both hide the bar. Only Content makes it visible again, so a later
        // Content model restores it.
        when (uiModel) {
            is ReactionsBarUiModel.Failed -> showError()
            is ReactionsBarUiModel.Disabled -> reactionsView.visibility = View.GONE
            is ReactionsBarUiModel.Content -> showReactions(uiModel)
        }
    }

    private fun showError() {
        reactionsView.visibility = View.GONE
    }

    private fun showReactions(uiModel: ReactionsBarUiModel.Content) {
        reactionsView.visibility = View.VISIBLE
        reactionsView.setUiModel(uiModel.content)
    }

    fun handleNavigation(navigation: ReactionsBarNavigation) {
        when (navigation) {
            is ReactionsBarNavigation.AnimateReactedUsers -> animateReactedUsers(navigation.reactionType)
            is ReactionsBarNavigation.AskForComment -> askForComment(
                navigation.elementId,
                navigation.targetCollection,
                navigation.reactionType,
                navigation.customMediaId,
            )
            is ReactionsBarNavigation.ShowError -> showErrorToast(navigation.messageResourceId)
            is ReactionsBarNavigation.ToReactionSummary -> routeToReactionSummary(
                elementId = navigation.elementId,
                elementType = navigation.elementType,
            )
        }
    }

    /**
     * The parameter is a string key, not an Android resource int; Strings.get resolves it to the
     * shown text.
     */
    private fun showErrorToast(messageResourceId: String) {
        Toast.makeText(
            /* context = */ reactionsView.context,
            /* text = */ Strings.get(messageResourceId),
            /* duration = */ Toast.LENGTH_SHORT,
        ).show()
    }

    private fun animateReactedUsers(reactionType: PlayerReactionsUiModel.ReactionViewType) {
        reactionsView.triggerUserAnimation(reactionType)
    }

    private fun askForComment(
        elementId: Id<ICourseElement>,
        targetCollection: Reactions.TargetCollection,
        reactionType: Reactions.Type,
        customMediaId: String?,
    ) {
        // With no current attempt there is no course id, so the method returns silently and no
        // dialog appears.
        val attempt = playerRepository.attempt ?: return
        val dialog = ReactionCommentDialog.newInstance(
            targetCollection,
            elementId.raw,
            attempt.context.courseId.raw,
            reactionType,
            customMediaId,
        )
        dialog.apply {
            // The dialog reports a Reactions.Type, but the listener expects the bar's view type,
            // so it is converted with toViewType.
            onCommentValidated = {
                listener.onReactionCommented(reactionType.toViewType(), comment = it)
            }
            onCommentCancelled = listener::onReactionCommentCancelled
        }
        // Dialogs are shown through the host, not the bar's context, so the owner of the fragment
        // manager stays outside this class.
        dialogFragmentHost.show(dialog)
    }

    private fun routeToReactionSummary(
        elementId: Id<ICourseElement>,
        elementType: CourseElementType
    ) {
        // The summary dialog needs only the element's id and type; unlike askForComment, it does
        // not need the player attempt.
        val dialog = ReactionSummaryDialogFragment.newInstance(
            courseElementType = elementType,
            elementId = elementId,
        )
        dialogFragmentHost.show(dialog)
    }
}
