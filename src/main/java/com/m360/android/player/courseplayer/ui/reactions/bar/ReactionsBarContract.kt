/*
 * Defines the contract for a reaction bar: the presenter is started one of two ways and receives
 * the user's choices, it pushes a UiModel and other feedback to the view, and it asks the
 * navigator to open a reaction summary.
 */
package com.m360.android.player.courseplayer.ui.reactions.bar

import com.m360.android.core.courseelement.core.entity.CourseElementType
import com.m360.android.core.reactions.core.entity.ReactionType
import com.m360.android.core.reactions.core.entity.Reactions
import com.m360.android.design.reactions.PlayerReactionsUiModel
import com.m360.android.player.courseelements.core.entity.CourseElementEntity

interface ReactionsBarContract {

    interface View {
        fun askForComment(elementId: String, type: ReactionType)

        fun setUiModel(model: UiModel)

        fun animateReactedUsers(reactionType: PlayerReactionsUiModel.ReactionViewType)

        fun showErrorToast(errorResId: Int)
    }

    /**
     * There are two start entry points: one identifies the element by course id, element id and
     * type, and the other by a single course element id.
     */
    interface Presenter {
        fun startWithoutAttempt(
                courseId: String,
                elementId: String,
                elementType: CourseElementEntity.Type
        )

        fun startWithAttempt(courseElementId: String)

        fun onReactionSelected(
                reaction: PlayerReactionsUiModel.ReactionViewType,
                hasAlreadySelected: Boolean
        )

        fun onReactionDetails(reaction: PlayerReactionsUiModel.ReactionViewType)
    }

    interface Navigator {

        fun routeToReactionSummary(
                userId: String,
                elementId: String,
                elementType: CourseElementType,
                reactions: Reactions,
        )
    }

    /**
     * Only Content carries data; Failed and Disabled are singletons, so the view renders them from
     * the type alone.
     */
    sealed class UiModel {
        data class Content(val content: PlayerReactionsUiModel) : UiModel()
        object Failed : UiModel()

        object Disabled : UiModel()

    }
}
