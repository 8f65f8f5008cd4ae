/*
 * Enumerates the navigation events a reactions bar can emit, each carrying just the data its
 * destination needs; the sealed hierarchy lets a when over them be exhaustive.
 */
package com.m360.mobile.player.reactions.bar.navigation

import com.m360.mobile.course.core.entity.CourseElementType
import com.m360.mobile.course.core.entity.ICourseElement
import com.m360.mobile.design.reactions.PlayerReactionsUiModel
import com.m360.mobile.id.Id
import com.m360.mobile.navigation.Navigation
import com.m360.mobile.reactions.core.entity.Reactions

sealed class ReactionsBarNavigation : Navigation() {
    /**
     * customMediaId is nullable, so a reaction with no custom media passes null.
     */
    data class AskForComment(
        val elementId: Id<ICourseElement>,
        val targetCollection: Reactions.TargetCollection,
        val reactionType: Reactions.Type,
        val customMediaId: String?,
    ) : ReactionsBarNavigation()

    data class ToReactionSummary(val elementId: Id<ICourseElement>, val elementType: CourseElementType) :
        ReactionsBarNavigation()

    /**
     * Carries a resource key string, not the displayed text.
     */
    data class ShowError(val messageResourceId: String) : ReactionsBarNavigation()

    data class AnimateReactedUsers(val reactionType: PlayerReactionsUiModel.ReactionViewType) :
        ReactionsBarNavigation()
}
