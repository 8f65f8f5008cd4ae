/*
 * Result value whose defaults mean no better group and no disabled mentions.
 */
package com.m360.mobile.forum.core.entity

import com.m360.mobile.group.core.entity.IGroup
import com.m360.mobile.id.Id

data class BetterGroupUpdate(
    val betterGroupId: Id<IGroup>? = null,
    val disabledMentions: Set<String> = emptySet(),
)
