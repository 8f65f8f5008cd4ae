/*
 * Maps an API reaction to an entity; a missing self target gives a null target id.
 */
@file:JvmName("ApiReactionKt")

package com.m360.mobile.reactions.data.api

import com.m360.mobile.reactions.core.entity.Reaction

fun ApiReaction.toEntity(): Reaction {
    return Reaction(targetId = self?._id)
}
