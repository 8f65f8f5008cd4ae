/*
 * Declares the roles of the reaction summary screen. The presenter takes start, refresh and
 * user-selection calls, pushes a UI model and a title to the view, and hands user ids to the
 * navigator.
 */
package com.m360.android.player.courseplayer.ui.reactions.summary.summary

import com.m360.android.core.courseelement.core.entity.CourseElementType
import com.m360.android.core.reactions.core.entity.Reactions
import com.m360.mobile.design.UserUiModel
import com.m360.android.player.courseplayer.ui.reactions.summary.summary.model.ReactionSummaryUiModel

interface ReactionSummaryContract {
    interface View {
        fun setUiModel(content: ReactionSummaryUiModel)
        fun displaySummaryTitle(text: String)
    }

    interface Presenter {
        fun start(elementId: String, elementType: CourseElementType, reactions: Reactions?)
        fun refresh()
        fun onUserSelected(user: UserUiModel)
    }

    interface Navigator {
        fun routeToUser(userId: String)
    }
}
