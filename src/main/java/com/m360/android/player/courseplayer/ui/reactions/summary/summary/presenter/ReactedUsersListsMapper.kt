/*
 * Splits one Reactions value into per-type user lists by calling the single-list mapper once for
 * each ReactionType.
 */
package com.m360.android.player.courseplayer.ui.reactions.summary.summary.presenter

import com.m360.android.core.reactions.core.entity.ReactionType
import com.m360.android.core.reactions.core.entity.Reactions
import com.m360.android.player.courseplayer.ui.reactions.summary.summary.model.ReactionSummaryUiModel

import javax.inject.Inject

/**
 * One users list per reaction type that someone chose, in the enum's order.
 */
class ReactedUsersListsMapper @Inject constructor(
    private val listMapper: ReactedUsersListMapper
) {

    /**
     * Empty lists are dropped after mapping, so if only two types were chosen, two lists come back
     * in declaration order.
     */
    fun map(reactions: Reactions): List<ReactionSummaryUiModel.ReactedUsersList> =
        enumValues<ReactionType>()
            .map { listMapper.map(reactions = reactions, reactionType = it) }
            .filter { it.reactedUsers.isNotEmpty() }
}
