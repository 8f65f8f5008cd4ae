/*
 * Produces a summary's per-type lists by mapping each type from playerReactions in order and
 * dropping types nobody used.
 */
package com.m360.mobile.reactions.ui.summary.presenter

import com.m360.mobile.reactions.core.entity.CustomReactions
import com.m360.mobile.reactions.core.entity.Reactions
import com.m360.mobile.reactions.ui.summary.ReactionSummaryUiModel

class ReactedUsersListsMapper(private val listMapper: ReactedUsersListMapper) {

    fun map(
        reactions: Reactions,
        customReactions: CustomReactions?,
    ): List<ReactionSummaryUiModel.ReactedUsersList> {
        return buildList {
            // Every type returned here must be one the list mapper supports, or the whole mapping
            // throws.
            Reactions.Type.playerReactions().forEach { type ->
                val list = listMapper.map(reactions, type, customReactions)
                // Empty types are skipped, so no reactions yield an empty list.
                if (list.reactedUsers.isNotEmpty()) {
                    add(list)
                }
            }
        }
    }
}
