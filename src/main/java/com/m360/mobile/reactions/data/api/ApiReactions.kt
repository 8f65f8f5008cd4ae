/*
 * Converts a decoded reactions payload into the core Reactions entity. It maps each of the six
 * per-reaction user lists one user at a time and keeps list order.
 */
package com.m360.mobile.reactions.data.api

import kotlinx.serialization.Serializable
import com.m360.mobile.reactions.core.entity.Reactions

/**
 * Each list defaults to empty, so a payload that lacks a reaction key still decodes and maps to an
 * empty user list.
 */
@Serializable
data class ApiReactions(
    val like: List<User> = emptyList(),
    val learned: List<User> = emptyList(),
    val confused: List<User> = emptyList(),
    val outdated: List<User> = emptyList(),
    val irrelevant: List<User> = emptyList(),
    val useful: List<User> = emptyList(),
) {
    /**
     * `_id` is required when decoding, while a missing name decodes as null.
     */
    @Serializable
    data class User(
        val _id: String,
        val name: String? = null,
    )
}

fun ApiReactions.toEntity(): Reactions {
    return Reactions(
        likeUsers = like.map { it.toEntity() },
        learnedUsers = learned.map { it.toEntity() },
        confusedUsers = confused.map { it.toEntity() },
        outdatedUsers = outdated.map { it.toEntity() },
        irrelevantUsers = irrelevant.map { it.toEntity() },
        usefulUsers = useful.map { it.toEntity() },
    )
}

/**
 * Renames `_id` to `id` and passes a null name through unchanged.
 */
fun ApiReactions.User.toEntity(): Reactions.User {
    return Reactions.User(
        id = _id,
        name = name
    )
}
