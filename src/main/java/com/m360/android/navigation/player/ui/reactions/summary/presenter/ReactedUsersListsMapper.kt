/*
 * Produces one user list per reaction type, in ReactionType declaration order, and drops types
 * nobody reacted with. If only LIKE has users, the result holds a single entry.
 */
package com.m360.android.navigation.player.ui.reactions.summary.presenter

import com.m360.android.core.reactions.core.entity.ReactionType
import com.m360.android.core.reactions.core.entity.Reactions
import com.m360.android.navigation.player.ui.reactions.summary.model.ReactionSummaryUiModel

import javax.inject.Inject

class ReactedUsersListsMapper @Inject constructor(
    private val listMapper: ReactedUsersListMapper
) {

    fun map(reactions: Reactions): List<ReactionSummaryUiModel.ReactedUsersList> =
        enumValues<ReactionType>()
            .map { listMapper.map(reactions = reactions, reactionType = it) }
            .filter { it.reactedUsers.isNotEmpty() }
}
