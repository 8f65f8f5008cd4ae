/*
 * Defines the contract for one course element screen. The view renders the element, its linked
 * media, reactions and comment prompts. The presenter receives reaction choices, detail requests,
 * stop and validated comments. The flow controller routes to a reactions list.
 */
package com.m360.android.navigation.player.ui.element

import com.m360.android.core.ancestors.IBaseView
import com.m360.android.core.ancestors.presenter.IBasePresenter
import com.m360.android.core.courseelement.core.entity.CourseElement
import com.m360.android.core.courseelement.core.entity.Media
import com.m360.android.core.reactions.core.entity.ReactionType
import com.m360.android.core.reactions.core.entity.Reactions

interface ElementContract {

    interface View : IBaseView {
        fun initWithElement(element: CourseElement)

        fun handleLinkedMedia(linkedMedia: Media)

        fun showReactions(userId: String, reactions: Reactions)
        fun showReactionError()
        fun showMissingContentAlert()

        fun incrementForumMessageCount()

        fun askForComment(dialogTitleId: Int)
    }

    interface FlowController {
        /**
         * Takes userId after reactions, the reverse of the parameter order in View.showReactions.
         */
        fun routeToReactionsList(reactions: Reactions, userId: String)
    }

    interface Presenter : IBasePresenter {
        fun onReactionSelected(reactionType: ReactionType)
        fun onReactionDetails(reactionType: ReactionType)
        fun stop()
        fun onCommentValidated(comment: String)
    }
}
