/*
 * Contract for a reactions bar with three parts. The presenter is started for a course element and
 * handles reaction picks, detail requests, moving on and validated comments. The view shows the
 * Reactions and can prompt for a comment. The navigator is notified on completion.
 */
package com.m360.android.player.correction.reactions.ui

import com.m360.android.core.reactions.core.entity.ReactionType
import com.m360.android.core.reactions.core.entity.Reactions

internal interface ReactionsBarContract {

  interface View {
    fun setUiModel(uiModel: UiModel)
    /**
     * The presenter's onCommentValidated takes the comment text once it is validated.
     */
    fun askForComment()
  }

  interface Navigator {
    fun onComplete()
  }

  interface Presenter {
    fun start(courseElementId: String)
    fun onReactionSelected(reactionType: ReactionType)
    fun onReactionDetails(reactionType: ReactionType)
    fun onNext()
    fun onCommentValidated(comment: String)
  }

  data class UiModel(
    val reactions: Reactions
  )
}
