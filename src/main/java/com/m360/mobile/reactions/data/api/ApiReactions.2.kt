package com.m360.mobile.reactions.data.api

import com.m360.mobile.reactions.core.entity.Reactions

/**
 * Each reaction list is mapped element by element, so the size and order of every list are kept.
 */
fun ApiReactions.toEntity(): Reactions {
    return Reactions(
        like = like.map { it.toEntity() },
        learned = learned.map { it.toEntity() },
        confused = confused.map { it.toEntity() },
        outdated = outdated.map { it.toEntity() },
        irrelevant = irrelevant.map { it.toEntity() },
        useful = useful.map { it.toEntity() },
    )
}

/**
 * Only the id and the name are carried into the entity.
 */
fun ApiReactions.User.toEntity(): Reactions.User {
    return Reactions.User(
        id = _id,
        name = name
    )
}
