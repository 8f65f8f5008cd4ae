/*
 * Models what a reaction summary can show: a failure, loading or empty state, or a titled success
 * that holds one list of reacting users per reaction type.
 */
package com.m360.mobile.reactions.ui.summary

import com.m360.mobile.design.UserUiModel
import com.m360.mobile.reactions.core.entity.Reactions
import com.m360.mobile.reactions.ui.CustomReactionImage

sealed class ReactionSummaryUiModel {

    data object Failure : ReactionSummaryUiModel()

    data object Loading : ReactionSummaryUiModel()

    data object Empty : ReactionSummaryUiModel()

    class Success(
        val reactions: List<ReactedUsersList>,
        val title: String,
    ) : ReactionSummaryUiModel()

    data class ReactedUsersList(
        val reactedUsers: List<UserUiModel>,
        val reactionHeader: ReactedUserHeader,
        val reactionType: Reactions.Type,
    )

    /**
     * Header for one reaction type: count is the raw number of users, and countText is its
     * plural-formatted label.
     */
    data class ReactedUserHeader(
        val emojiResId: Int,
        val customReactionImage: CustomReactionImage?,
        val count: Int,
        val countText: String,
    )
}
