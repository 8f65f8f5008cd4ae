/*
 * Defines both sides of the reaction summary screen. The presenter is started with a course
 * element and its reactions, then pushes UI models and a title to the view.
 */
package com.m360.android.navigation.player.ui.reactions.summary

import com.m360.android.core.courseelement.core.entity.CourseElementType
import com.m360.android.core.reactions.core.entity.Reactions
import com.m360.android.navigation.player.ui.reactions.summary.model.ReactionSummaryUiModel

/**
 * Reaction summary contract
 */
interface ReactionSummaryContract {

    interface View {

        fun setUiModel(content: ReactionSummaryUiModel)

        fun displaySummaryTitle(text: String)
    }

    interface Presenter {

        fun refresh()

        /**
         * reactions is nullable, so a caller may start the screen without reactions in hand.
         */
        fun start(elementId: String, elementType: CourseElementType, reactions: Reactions?)
    }
}
