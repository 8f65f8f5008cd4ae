/*
 * Lists the states the reaction summary screen can show. Success holds one user list per reaction,
 * and each list has its own header.
 */
package com.m360.android.navigation.player.ui.reactions.summary.model

import com.m360.android.core.reactions.core.entity.ReactionType
import com.m360.mobile.design.UserUiModel

sealed class ReactionSummaryUiModel {

    /**
     * Display loading state
     */
    object Loading : ReactionSummaryUiModel()

    /**
     * Display failure state
     */
    object Failure : ReactionSummaryUiModel()

    /**
     * Empty state
     */
    object Empty : ReactionSummaryUiModel()

    /**
     * Success state: displays all the reactions
     */
    class Success(val reactions: List<ReactedUsersList>) : ReactionSummaryUiModel()

    /**
     * count and countText are stored separately, so whoever builds the header must keep them
     * consistent.
     */
    data class ReactedUserHeader(
        val emojiResId: Int,
        val count: Int,
        val countText: String
    )

    /**
     * Groups the users who gave one reactionType with the header shown above them.
     */
    data class ReactedUsersList (
        val reactedUsers: List<UserUiModel>,
        val reactionHeader: ReactedUserHeader,
        val reactionType: ReactionType
    )
}
