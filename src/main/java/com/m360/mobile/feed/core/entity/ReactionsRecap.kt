/*
 * Summarises reactions as a count, a list of user ids and a list of reaction types.
 */
package com.m360.mobile.feed.core.entity

import com.m360.mobile.id.Id
import com.m360.mobile.reactions.core.entity.Reactions
import com.m360.mobile.user.core.entity.IUser

data class ReactionsRecap(
    val reactionsCount: Int,
    val reactedUsers: List<Id<IUser>>,
    val reactionTypes: List<Reactions.Type>
)
